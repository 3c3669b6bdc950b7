/*
 * Wraps JobInfoActivity so its layout is inflated, its job detail, step and button views are
 * bound, and four clicks are hooked before its init() runs. onCreate registers the activity on its
 * own notifier and then sets the content view. Every setContentView overload fires that notifier,
 * so onViewChanged fills the fields, attaches the listeners and finally calls init(). The nested
 * builder launches this screen from a Context or a Fragment and hands results to the fragment when
 * there is one.
 */
package com.zaltefen.cojek_v.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.CustomTextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of JobInfoActivity that binds the job views, wires the direction, start, chat and
 * cancel clicks and then calls init().
 */
public final class JobInfoActivity_
    extends JobInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; the only path by which onViewChanged gets called.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registration below attaches to it and not to
        // whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored right after super.onCreate, so the swap does not leak past this screen's
        // creation.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the overload below, so the bound
        // fields are non-null only from this point on.
        setContentView(R.layout.activity_job_info);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller expects; it returns null when the id is
        // absent from the layout.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Must run while the swapped-in notifier is current, otherwise onViewChanged would never
        // be called for this activity.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the views already exist when onViewChanged
        // looks them up. Setting the layout a second time rebinds every field and runs init()
        // again.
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

    public static JobInfoActivity_ .IntentBuilder_ intent(Context context) {
        return new JobInfoActivity_ .IntentBuilder_(context);
    }

    public static JobInfoActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new JobInfoActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are all bound before any listener is attached, so click handlers and init() can
        // rely on them.
        txtBillingName = ((CustomTextView) hasViews.internalFindViewById(R.id.txtBillingName));
        txtDateTime = ((CustomTextView) hasViews.internalFindViewById(R.id.txtDateTime));
        txtAddressData = ((CustomTextView) hasViews.internalFindViewById(R.id.txtAddressData));
        txtGetDirection = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtGetDirection));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        txtBookingIdData = ((CustomTextView) hasViews.internalFindViewById(R.id.txtBookingIdData));
        txtCategoryData = ((CustomTextView) hasViews.internalFindViewById(R.id.txtCategoryData));
        rlAddress = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlAddress));
        txtCancel = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtCancel));
        txtStartJob = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtStartJob));
        txtStep1 = ((CustomTextView) hasViews.internalFindViewById(R.id.txtStep1));
        txtStep2 = ((CustomTextView) hasViews.internalFindViewById(R.id.txtStep2));
        txtStep3 = ((CustomTextView) hasViews.internalFindViewById(R.id.txtStep3));
        txtStep4 = ((CustomTextView) hasViews.internalFindViewById(R.id.txtStep4));
        txtStep5 = ((CustomTextView) hasViews.internalFindViewById(R.id.txtStep5));
        txtStep6 = ((CustomTextView) hasViews.internalFindViewById(R.id.txtStep6));
        imgStep1 = ((ImageView) hasViews.internalFindViewById(R.id.imgStep1));
        imgStep2 = ((ImageView) hasViews.internalFindViewById(R.id.imgStep2));
        imgStep3 = ((ImageView) hasViews.internalFindViewById(R.id.imgStep3));
        imgStep4 = ((ImageView) hasViews.internalFindViewById(R.id.imgStep4));
        imgStep5 = ((ImageView) hasViews.internalFindViewById(R.id.imgStep5));
        imgStep6 = ((ImageView) hasViews.internalFindViewById(R.id.imgStep6));
        txtCategoryId = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtCategoryId));
        // Each click target is looked up on its own and null-checked, so a view missing from the
        // layout gets no listener instead of throwing.
        View view_txtGetDirection = hasViews.internalFindViewById(R.id.txtGetDirection);
        if (view_txtGetDirection!= null) {
            view_txtGetDirection.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    txtGetDirection();
                }

            }
            );
        }
        View view_txtStartJob = hasViews.internalFindViewById(R.id.txtStartJob);
        if (view_txtStartJob!= null) {
            view_txtStartJob.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    txtStartJob();
                }

            }
            );
        }
        // imgChat only receives a click handler; no field is bound for it in this method.
        View view_imgChat = hasViews.internalFindViewById(R.id.imgChat);
        if (view_imgChat!= null) {
            view_imgChat.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    imgChat();
                }

            }
            );
        }
        View view_txtCancel = hasViews.internalFindViewById(R.id.txtCancel);
        if (view_txtCancel!= null) {
            view_txtCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    txtCancel();
                }

            }
            );
        }
        // Called after all bindings and listeners, which is the order the superclass's init()
        // depends on.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<JobInfoActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, JobInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the Context for the intent, while the
            // fragment itself is kept for starting with a result.
            super(fragment.getActivity(), JobInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, the fragment starts the activity, so onActivityResult fires on the
            // fragment.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // An Activity context gets a real result call, carrying any options set on the
                    // builder.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // Other contexts cannot receive results, so requestCode is ignored here.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
