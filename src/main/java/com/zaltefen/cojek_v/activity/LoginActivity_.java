/*
 * Wraps LoginActivity so that its login layout is inflated, the logo, social images, email and
 * password fields and action texts are bound, and five clicks are hooked before init() runs.
 * onCreate registers the activity on its own notifier and then sets the content view. Each
 * setContentView overload fires the notifier, which calls onViewChanged to bind and wire
 * everything. The nested builder opens this screen from a Context or a Fragment, preferring the
 * fragment for results.
 */
package com.zaltefen.cojek_v.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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

/**
 * Subclass of LoginActivity that binds the login form, wires its clicks and then calls init().
 */
public final class LoginActivity_
    extends LoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier private to this instance; onViewChanged depends on the activity having registered
     * with it in onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so init_ registers on it; the old one is kept to be
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored once super.onCreate returns, before the layout is set.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what triggers view binding and init(), through the overload below.
        setContentView(R.layout.activity_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; returns null for an id that is not in the layout.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registration only reaches this activity's notifier because onCreate swapped it in first.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after inflation, so the lookups in onViewChanged find the new views. A later
        // layout change binds them again and reruns init().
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

    public static LoginActivity_ .IntentBuilder_ intent(Context context) {
        return new LoginActivity_ .IntentBuilder_(context);
    }

    public static LoginActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new LoginActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All fields are assigned before any listener is attached, so handlers can read edtEmail
        // and edtPassword.
        rlLogo = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlLogo));
        imgFacebook = ((ImageView) hasViews.internalFindViewById(R.id.imgFacebook));
        imgGoogle = ((ImageView) hasViews.internalFindViewById(R.id.imgGoogle));
        edtEmail = ((CustomEditText) hasViews.internalFindViewById(R.id.edtEmail));
        edtPassword = ((CustomEditText) hasViews.internalFindViewById(R.id.edtPassword));
        txtForgotPassword = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtForgotPassword));
        txtLogin = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtLogin));
        txtSignup = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtSignup));
        // Each target is looked up separately and null-checked; a layout lacking it simply gets no
        // handler.
        View view_txtForgotPassword = hasViews.internalFindViewById(R.id.txtForgotPassword);
        if (view_txtForgotPassword!= null) {
            view_txtForgotPassword.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    txtForgotPassword();
                }

            }
            );
        }
        View view_txtSignup = hasViews.internalFindViewById(R.id.txtSignup);
        if (view_txtSignup!= null) {
            view_txtSignup.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    txtSignup();
                }

            }
            );
        }
        View view_txtLogin = hasViews.internalFindViewById(R.id.txtLogin);
        if (view_txtLogin!= null) {
            view_txtLogin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    txtLogin();
                }

            }
            );
        }
        // imgFacebook and imgGoogle are bound as fields above and also receive click handlers
        // here.
        View view_imgFacebook = hasViews.internalFindViewById(R.id.imgFacebook);
        if (view_imgFacebook!= null) {
            view_imgFacebook.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    imgFacebook();
                }

            }
            );
        }
        View view_imgGoogle = hasViews.internalFindViewById(R.id.imgGoogle);
        if (view_imgGoogle!= null) {
            view_imgGoogle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    imgGoogle();
                }

            }
            );
        }
        // Called last, once all views and listeners are in place.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity builds the intent, while the fragment is kept so
            // results can go to it.
            super(fragment.getActivity(), LoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // With a fragment, it starts the activity itself so that its own onActivityResult gets
            // the result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context has no result callback, so the request code is
                    // dropped.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
