/*
 * Connects FaqActivity to AndroidAnnotations view binding. The activity registers itself as a
 * view-change listener during onCreate. Each setContentView overload then notifies listeners, and
 * onViewChanged binds the toolbar, title, back image, not-found text and RecyclerView, attaches
 * the back click and calls init. init starts the FAQ request and relies on those views, so the
 * layout must be set first. The nested IntentBuilder_ starts this activity from a Context or a
 * support Fragment.
 */
package com.zaltefen.cojek_v.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zaltefen.cojek_v.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FaqActivity_
    extends FaqActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's notifier is current only during init_ and super.onCreate, so the
        // registration in init_ lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds views and then runs init, so the
        // FAQ request is sent at the end of onCreate.
        setContentView(R.layout.activity_faq);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // T comes from the assignment target; a view of a different type throws ClassCastException
        // where it is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static FaqActivity_.IntentBuilder_ intent(Context context) {
        return new FaqActivity_.IntentBuilder_(context);
    }

    public static FaqActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new FaqActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        txtTitle = hasViews.internalFindViewById(R.id.txtTitle);
        imgBack = hasViews.internalFindViewById(R.id.imgBack);
        txt_not_found = hasViews.internalFindViewById(R.id.txt_not_found);
        rvNotification = hasViews.internalFindViewById(R.id.rvNotification);
        // imgBack is looked up again to attach a listener that calls imgBack(). init then runs
        // setupToolbar, whose listener on the same view replaces this one; both end in
        // onBackPressed.
        View view_imgBack = hasViews.internalFindViewById(R.id.imgBack);
        if (view_imgBack!= null) {
            view_imgBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    imgBack();
                }

            });
        }
        // Runs last, so txt_not_found and rvNotification are already bound when the request's
        // callback uses them.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<FaqActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FaqActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FaqActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
