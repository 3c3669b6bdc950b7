/*
 * A subclass of ChangePasswordActivity that sets the layout, binds the views to the parent's
 * fields, attaches the click listeners, and offers an intent builder for starting the screen.
 * onCreate registers this instance as a view-change listener, sets the layout, and every
 * setContentView overload then calls onViewChanged, which finds the views, attaches the clicks and
 * calls init last. IntentBuilder_ picks how to launch the screen depending on whether it was built
 * from a Fragment or a Context.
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
import com.zaltefen.cojek_v.custom.CustomEditText;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePasswordActivity_ extends ChangePasswordActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static ChangePasswordActivity_.IntentBuilder_ intent(Context context) {
        return new ChangePasswordActivity_.IntentBuilder_(context);
    }

    public static ChangePasswordActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChangePasswordActivity_.IntentBuilder_(fragment);
    }

    /**
     * The notifier is swapped in before init_ so the listener registration lands on this
     * instance's notifier. The previous notifier is restored after super.onCreate, and
     * setContentView runs last so that it triggers onViewChanged.
     */
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        this.setContentView(R.layout.activity_change_password);
    }

    /**
     * Each overload notifies after the content is set, so views are bound whichever way content is
     * supplied.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The cast is unchecked: it returns whatever type the caller expects, and a wrong type fails
     * with ClassCastException when the result is assigned.
     */
    public <T extends View> T internalFindViewById(int id) {
        return (T) this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * A view missing from the layout leaves its field null, so listeners are attached only to
     * views that were found.
     */
    public void onViewChanged(HasViews hasViews) {
        this.txtTitle = (CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle);
        this.toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        this.imgBack = (ImageView) hasViews.internalFindViewById(R.id.imgBack);
        this.edtOldPassword = (CustomEditText) hasViews.internalFindViewById(R.id.edtOldPassword);
        this.edtNewPassword = (CustomEditText) hasViews.internalFindViewById(R.id.edtNewPassword);
        this.edtConfirmPassword = (CustomEditText) hasViews.internalFindViewById(R.id.edtConfirmPassword);
        this.txtChangePass = (CustomBoldTextView) hasViews.internalFindViewById(R.id.txtChangePass);
        if (this.imgBack != null) {
            this.imgBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ChangePasswordActivity_.this.imgBack();
                }
            });
        }

        if (this.txtChangePass != null) {
            this.txtChangePass.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ChangePasswordActivity_.this.txtChangePass();
                }
            });
        }

        // init is called only after txtTitle and toolbar are assigned, because setupToolbar uses
        // both.
        this.init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ChangePasswordActivity_.IntentBuilder_> {
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChangePasswordActivity_.class);
        }

        /**
         * The fragment's host activity is used as the context, and the fragment is kept so a
         * result goes back to the fragment.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ChangePasswordActivity_.class);
            this.fragmentSupport_ = fragment;
        }

        /**
         * A fragment is preferred so its onActivityResult gets the result; otherwise an Activity
         * context launches with the result. A context that is neither starts the screen without a
         * result.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (this.fragmentSupport_ != null) {
                this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }

            // The returned PostActivityStarter is tied to the same context that launched the
            // screen.
            return new PostActivityStarter(this.context);
        }
    }
}
