/*
 * Subclass of OTPActivity that binds its views and click handlers, shows R.layout.activity_otp and
 * offers intent builders for starting it. onCreate registers the activity with its own
 * OnViewChangedNotifier, then setContentView fires that notifier, which calls onViewChanged. There
 * the inherited view fields are filled, taps on the back, cancel, resend and submit views are
 * routed to the superclass methods of the same names, and init() runs last. IntentBuilder_ starts
 * the activity from a Context or a support Fragment.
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

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.chaos.view.PinView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OTPActivity_
    extends OTPActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each setContentView overload fires this notifier after setting the content, so the view
     * fields are always looked up again in the current view tree.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so the registration in init_ attaches to
        // it; the notifier that was current before is kept so it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back before the layout is set, so later registrations made
        // elsewhere do not attach to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what leads to onViewChanged, so the view fields stay null
        // until this line runs.
        setContentView(R.layout.activity_otp);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a view of another type fails with ClassCastException where the
        // caller assigns it, and an id missing from the layout gives null.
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

    public static OTPActivity_ .IntentBuilder_ intent(Context context) {
        return new OTPActivity_ .IntentBuilder_(context);
    }

    public static OTPActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new OTPActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        pinView = ((PinView) hasViews.internalFindViewById(R.id.pinView));
        txtSubmit = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtSubmit));
        txtCancel = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtCancel));
        txtResendOtp = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtResendOtp));
        View view_imgBack = hasViews.internalFindViewById(R.id.imgBack);
        // The listener is attached only if the layout has this view; without it, imgBack() is
        // never reached by a tap.
        if (view_imgBack!= null) {
            view_imgBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    imgBack();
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
        View view_txtResendOtp = hasViews.internalFindViewById(R.id.txtResendOtp);
        if (view_txtResendOtp!= null) {
            view_txtResendOtp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    txtResendOtp();
                }

            }
            );
        }
        View view_txtSubmit = hasViews.internalFindViewById(R.id.txtSubmit);
        if (view_txtSubmit!= null) {
            view_txtSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    txtSubmit();
                }

            }
            );
        }
        // Runs after all seven fields and the four listeners are set, so init() can use them;
        // every setContentView call reaches this point and runs init() again.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OTPActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OTPActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OTPActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launching through the fragment sends the result to the fragment's onActivityResult
            // with this requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // An Activity context is started for a result, with any options set on the
                    // builder.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so requestCode is dropped
                    // and the activity is simply started.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
