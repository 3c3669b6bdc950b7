/*
 * Binds ChatActivity's views and click handlers through the AndroidAnnotations view notifier, and
 * provides an intent builder for starting the screen. onCreate registers this object on its own
 * notifier, then setContentView calls onViewChanged. onViewChanged finds each view by id, attaches
 * click listeners that call imgBack, imgSend and imgAttachment, and calls init last. The order
 * matters because init uses the toolbar and RecyclerView, which stay null until onViewChanged has
 * run.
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
import com.zaltefen.cojek_v.custom.CustomEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatActivity_ extends ChatActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped for this instance's own so that the registration in init_
        // lands on onViewChangedNotifier_. The previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after super.onCreate, so the overridden setContentView notifies listeners and
        // init runs with the views bound.
        setContentView(R.layout.activity_chat);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies only after the layout is set, so any way of setting
     * content triggers the view binding.
     */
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

    public static ChatActivity_.IntentBuilder_ intent(Context context) {
        return new ChatActivity_.IntentBuilder_(context);
    }

    public static ChatActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChatActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        editMessage = ((CustomEditText) hasViews.internalFindViewById(R.id.editMessage));
        imgSend = ((ImageView) hasViews.internalFindViewById(R.id.imgSend));
        rvChat = ((RecyclerView) hasViews.internalFindViewById(R.id.rvChat));
        txt_empty_chat = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txt_empty_chat));
        View view_imgAttachment = hasViews.internalFindViewById(R.id.imgAttachment);
        if (imgBack!= null) {
            imgBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChatActivity_.this.imgBack();
                }

            }
            );
        }
        if (imgSend!= null) {
            imgSend.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChatActivity_.this.imgSend();
                }

            }
            );
        }
        if (view_imgAttachment!= null) {
            view_imgAttachment.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ChatActivity_.this.imgAttachment();
                }

            }
            );
        }
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChatActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChatActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ChatActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * An intent built from a fragment starts from that fragment, so the result returns to it.
         * An Activity context goes through ActivityCompat with the last options. Any other context
         * can only start the activity, with no result.
         */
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
