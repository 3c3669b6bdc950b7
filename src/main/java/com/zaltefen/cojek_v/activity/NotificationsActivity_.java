/*
 * Wraps NotificationsActivity so its layout is inflated, the toolbar, title, mark-all text,
 * empty-state text and list are bound, and back and mark-all clicks are hooked before init() loads
 * the data. onCreate registers the activity on its own notifier and then sets the content view.
 * Every setContentView overload fires that notifier, which leads to onViewChanged. The nested
 * builder starts this screen from a Context or a Fragment.
 */
package com.zaltefen.cojek_v.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of NotificationsActivity that binds the list, wires the back and mark-all-read clicks
 * and then calls init().
 */
public final class NotificationsActivity_
    extends NotificationsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; onViewChanged runs only when it fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so that init_ registers on it; the previous one is saved for
        // restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored after super.onCreate, before the layout is set.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here leads through the overload below to onViewChanged, then to init() and the
        // first network load.
        setContentView(R.layout.activity_notifications);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; gives null when the id is not in the layout.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after inflation, so the lookups find views. Setting the layout again would rebind
        // and reload.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NotificationsActivity_ .IntentBuilder_ intent(Context context) {
        return new NotificationsActivity_ .IntentBuilder_(context);
    }

    public static NotificationsActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new NotificationsActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        txtReadAll = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtReadAll));
        txtNoData = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtNoData));
        // Fields are bound first, because init() uses rvNotification and txtTitle and the load
        // callback uses txtNoData.
        rvNotification = ((RecyclerView) hasViews.internalFindViewById(R.id.rvNotification));
        View view_imgBack = hasViews.internalFindViewById(R.id.imgBack);
        if (view_imgBack!= null) {
            view_imgBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    imgBack();
                }

            }
            );
        }
        // Null-checked like imgBack, so a layout without txtReadAll gets no handler.
        View view_txtReadAll = hasViews.internalFindViewById(R.id.txtReadAll);
        if (view_txtReadAll!= null) {
            view_txtReadAll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    txtReadAll();
                }

            }
            );
        }
        // Runs last; at this point the views exist and the list can be set up and filled.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<NotificationsActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NotificationsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The intent is built with the fragment's host activity as Context.
            super(fragment.getActivity(), NotificationsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment route comes first, so the fragment receives the result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // Non-Activity contexts cannot get a result, so a plain start is used and
                    // requestCode is ignored.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
