/*
 * Subclass of ChangeMobileOTPActivity that binds its views and click handlers and offers a builder
 * for starting it. onCreate registers this activity with a view-change notifier. Setting the
 * layout then fires onViewChanged, which looks up each view, attaches the click listeners and
 * calls init last. Callers launch the screen through the static intent(...) builders, which can
 * return the result to either an activity or a fragment.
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

public final class ChangeMobileOTPActivity_
    extends ChangeMobileOTPActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is swapped in only around init_ and super.onCreate, so the
        // registration goes to it, and the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so binding and init run on a fully created
        // activity.
        setContentView(R.layout.activity_change_mobile_otp);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A view of the wrong type fails with ClassCastException when
        // onViewChanged assigns it.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three setContentView overloads notify, so the views are bound again whichever form of
     * layout is set.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are assigned before any listener is attached or init runs, so init finds them
        // filled.
        txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        pinView = ((PinView) hasViews.internalFindViewById(R.id.pinView));
        txtSubmit = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtSubmit));
        txtCancel = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtCancel));
        txtResendOtp = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtResendOtp));
        View view_imgBack = hasViews.internalFindViewById(R.id.imgBack);
        // A listener is attached only if the layout contains that view; a missing id leaves that
        // button without a handler.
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
        // Called last, after every field and listener is in place, which is the order init needs.
        init();
    }

    /**
     * Builds intents that target this subclass rather than the annotated base class.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChangeMobileOTPActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ChangeMobileOTPActivity_.class);
            // The fragment is kept so that startForResult delivers the result to the fragment's
            // onActivityResult.
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment takes precedence, then an Activity context. Any other context falls back
            // to plain startActivity, where no result comes back.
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
