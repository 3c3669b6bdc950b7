/*
 * Subclass of PaymentActivity that binds its views and click handlers, shows
 * R.layout.activity_payment and offers intent builders for starting it. In onCreate the activity
 * registers with its own OnViewChangedNotifier; setting the layout then fires that notifier, and
 * onViewChanged fills the six inherited view fields. Taps on imgBack, txtWallet, txtRevenue and
 * txtBankTransfer are routed to the superclass methods of the same names, and
 * PaymentActivity.init() runs once they are wired. IntentBuilder_ starts the screen from a Context
 * or a support Fragment.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentActivity_
    extends PaymentActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by every setContentView overload after the content is set, so onViewChanged always
     * looks views up in the view tree that is currently shown.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to whichever notifier is current, so this one is made
        // current first and the old one is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored before the layout is set, so this activity's notifier does not pick up
        // registrations made elsewhere later.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // onViewChanged, and with it the toolbar setup in init(), only happens once this line
        // runs; the fields are null before it.
        setContentView(R.layout.activity_payment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The returned view is cast to the caller's expected type without a check; an id missing
        // from the layout gives null.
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

    public static PaymentActivity_ .IntentBuilder_ intent(Context context) {
        return new PaymentActivity_ .IntentBuilder_(context);
    }

    public static PaymentActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new PaymentActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        txtWallet = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtWallet));
        txtRevenue = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtRevenue));
        txtBankTransfer = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtBankTransfer));
        View view_imgBack = hasViews.internalFindViewById(R.id.imgBack);
        // If the layout has no view with this id, no listener is attached and imgBack() cannot be
        // reached by a tap.
        if (view_imgBack!= null) {
            view_imgBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    imgBack();
                }

            }
            );
        }
        View view_txtWallet = hasViews.internalFindViewById(R.id.txtWallet);
        if (view_txtWallet!= null) {
            view_txtWallet.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    txtWallet();
                }

            }
            );
        }
        View view_txtRevenue = hasViews.internalFindViewById(R.id.txtRevenue);
        if (view_txtRevenue!= null) {
            view_txtRevenue.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    txtRevenue();
                }

            }
            );
        }
        View view_txtBankTransfer = hasViews.internalFindViewById(R.id.txtBankTransfer);
        if (view_txtBankTransfer!= null) {
            view_txtBankTransfer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    txtBankTransfer();
                }

            }
            );
        }
        // Runs only after every field and listener is set, so setupToolbar can use toolbar and
        // txtTitle; each later setContentView call runs it again.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PaymentActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PaymentActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the Context for building the intent.
            super(fragment.getActivity(), PaymentActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting through the fragment makes the result come back to that fragment, not to
            // its activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                // For an Activity context, the builder's options and the requestCode are both
                // passed on.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A plain Context cannot receive a result, so only the intent and options are
                    // used and requestCode is ignored.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
