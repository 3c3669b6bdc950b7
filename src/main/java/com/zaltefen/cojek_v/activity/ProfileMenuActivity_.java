/*
 * Subclass of ProfileMenuActivity that binds its views and click handlers, shows
 * R.layout.activity_profile_menu and offers intent builders for starting it. The activity
 * registers with its own OnViewChangedNotifier during onCreate; setting the layout fires that
 * notifier and onViewChanged fills the six inherited view fields. Taps on back, update profile,
 * change password and rating and review are routed to the superclass methods of the same names,
 * and then ProfileMenuActivity.init() applies the login-type layout rules. IntentBuilder_ launches
 * it from a Context or a support Fragment.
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

public final class ProfileMenuActivity_
    extends ProfileMenuActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Every setContentView overload fires this notifier after the new content is set, so
     * onViewChanged rebinds the fields against the shown view tree.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier becomes the current one so that init_ registers the activity with it; the
        // notifier current before this call is kept.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The earlier notifier goes back in place before the layout is set, so later registrations
        // elsewhere do not attach here.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The view fields stay null until this line, because only setting the layout leads to
        // onViewChanged and init().
        setContentView(R.layout.activity_profile_menu);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // No type check happens here: the caller's expected type is assumed, and an id that the
        // layout lacks gives null.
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

    public static ProfileMenuActivity_ .IntentBuilder_ intent(Context context) {
        return new ProfileMenuActivity_ .IntentBuilder_(context);
    }

    public static ProfileMenuActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ProfileMenuActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        txtUpdateProfie = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtUpdateProfie));
        txtChangePassword = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtChangePassword));
        txtRatingReview = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtRatingReview));
        View view_imgBack = hasViews.internalFindViewById(R.id.imgBack);
        // Each listener is attached only if its view is found; a layout without the view leaves
        // that tap unhandled.
        if (view_imgBack!= null) {
            view_imgBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    imgBack();
                }

            }
            );
        }
        View view_txtUpdateProfie = hasViews.internalFindViewById(R.id.txtUpdateProfie);
        if (view_txtUpdateProfie!= null) {
            view_txtUpdateProfie.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    txtUpdateProfie();
                }

            }
            );
        }
        View view_txtChangePassword = hasViews.internalFindViewById(R.id.txtChangePassword);
        if (view_txtChangePassword!= null) {
            view_txtChangePassword.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    txtChangePassword();
                }

            }
            );
        }
        View view_txtRatingReview = hasViews.internalFindViewById(R.id.txtRatingReview);
        if (view_txtRatingReview!= null) {
            view_txtRatingReview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    txtRatingReview();
                }

            }
            );
        }
        // init() needs all the fields, including txtChangePassword, so it runs only after they are
        // bound; each setContentView call runs it again.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ProfileMenuActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProfileMenuActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The launching fragment's activity is used as the Context that builds the intent.
            super(fragment.getActivity(), ProfileMenuActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Going through the fragment makes its onActivityResult receive the result for this
            // requestCode.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    // For an Activity context, requestCode and any options set on the builder are
                    // both passed on.
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // Other contexts cannot get a result back, so requestCode is ignored and only
                    // the intent and options are used.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
