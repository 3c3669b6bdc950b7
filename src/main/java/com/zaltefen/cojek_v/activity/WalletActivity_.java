/*
 * Subclass of WalletActivity that binds its view fields, routes their clicks to the parent's
 * handler methods and supplies an intent builder for starting the screen. onCreate registers this
 * object on a notifier around init_ and super.onCreate, then sets the layout. Each setContentView
 * override fires that notifier, which calls onViewChanged. onViewChanged looks up each view,
 * attaches listeners to those found and finally calls init, so init runs only after the fields are
 * assigned.
 */
package com.zaltefen.cojek_v.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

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

public final class WalletActivity_ extends WalletActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so the listener
        // registration lands on this activity's notifier. The previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored still reaches onViewChanged, because
        // the setContentView overrides call onViewChangedNotifier_ directly.
        setContentView(R.layout.activity_wallet);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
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

    public static WalletActivity_.IntentBuilder_ intent(Context context) {
        return new WalletActivity_.IntentBuilder_(context);
    }

    public static WalletActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new WalletActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the layout lacks the id; the listeners below are attached only
        // to views that were found.
        txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        txtPendingRequested = ((TextView) hasViews.internalFindViewById(R.id.txtPendingRequested));
        txtWallet = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtWallet));
        chk_bank_transfer = ((CheckBox) hasViews.internalFindViewById(R.id.chk_bank_transfer));
        chk_history = ((CheckBox) hasViews.internalFindViewById(R.id.chk_history));
        txtNext = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtNext));
        txtCancel = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtCancel));
        if (chk_bank_transfer!= null) {
            chk_bank_transfer.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    chk_bank_transfer();
                }

            });
        }
        if (chk_history!= null) {
            chk_history.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    chk_history();
                }

            });
        }
        if (imgBack!= null) {
            imgBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    imgBack();
                }

            });
        }
        if (txtNext!= null) {
            txtNext.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    txtNext();
                }

            });
        }
        if (txtCancel!= null) {
            txtCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    txtCancel();
                }

            });
        }
        // Runs last because init reads toolbar, txtTitle and the checkboxes. init also fetches the
        // balance, and onResume fetches it again, so a fresh launch sends two requests.
        init();
    }

    /**
     * Builds an intent aimed at WalletActivity_, from either a context or a fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<WalletActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WalletActivity_.class);
        }

        /**
         * Keeps the fragment so that a start-for-result through this builder reports back to the
         * fragment rather than its activity.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WalletActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The fragment is used first. Otherwise an Activity context gets
            // startActivityForResult with the stored options, and any other context falls back to
            // a plain startActivity, where requestCode has no effect.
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
