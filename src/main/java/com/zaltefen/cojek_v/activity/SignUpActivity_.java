/*
 * Extends SignUpActivity to connect the activity_sign_up layout to the parent's fields through the
 * AndroidAnnotations view notifier, and adds an intent builder for starting the screen. onCreate
 * makes its own notifier current while registering itself. Then setContentView fires
 * onViewChanged, which looks up each view, attaches click and checked-change handlers that call
 * the parent's methods, and finally calls init. init reads the bound fields, so it must stay last
 * in onViewChanged.
 */
package com.zaltefen.cojek_v.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.CustomEditText;
import com.hbb20.CountryCodePicker;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignUpActivity_
    extends SignUpActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making onViewChangedNotifier_ current lets init_ register this activity on it. The
        // previous notifier is restored after super.onCreate, so listeners registered later are
        // not attached here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so onViewChanged fires here: views are bound and init
        // runs after super.onCreate has finished.
        setContentView(R.layout.activity_sign_up);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies, so binding happens whichever form is used. Calling
     * any of them again binds the views again and runs init again.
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

    /**
     * Static entry points that return a builder for an intent aimed at SignUpActivity_, from
     * either a Context or a Fragment.
     */
    public static SignUpActivity_.IntentBuilder_ intent(Context context) {
        return new SignUpActivity_.IntentBuilder_(context);
    }

    public static SignUpActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SignUpActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        edt_username = ((CustomEditText) hasViews.internalFindViewById(R.id.edt_username));
        edt_firstname = ((CustomEditText) hasViews.internalFindViewById(R.id.edt_firstname));
        edt_lastname = ((CustomEditText) hasViews.internalFindViewById(R.id.edt_lastname));
        edit_email = ((CustomEditText) hasViews.internalFindViewById(R.id.edit_email));
        edt_mobile = ((CustomEditText) hasViews.internalFindViewById(R.id.edt_mobile));
        edt_password = ((CustomEditText) hasViews.internalFindViewById(R.id.edt_password));
        edt_confirmpassword = ((CustomEditText) hasViews.internalFindViewById(R.id.edt_confirmpassword));
        txt_signup = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txt_signup));
        txtUploadDoc = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtUploadDoc));
        chk_agree_privacy = ((CheckBox) hasViews.internalFindViewById(R.id.chk_agree_privacy));
        chk_pickup = ((CheckBox) hasViews.internalFindViewById(R.id.chk_pickup));
        chk_inhouse = ((CheckBox) hasViews.internalFindViewById(R.id.chk_inhouse));
        country_picker = ((CountryCodePicker) hasViews.internalFindViewById(R.id.country_picker));
        // This assigns the static recycler_categories field, so it always points at the latest
        // bound instance's list.
        recycler_categories = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler_categories));
        {
            View view = hasViews.internalFindViewById(R.id.txtUploadDoc);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SignUpActivity_.this.txtUploadDoc();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.chk_pickup);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SignUpActivity_.this.chk_pickup();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.chk_inhouse);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SignUpActivity_.this.chk_inhouse();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.imgBack);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SignUpActivity_.this.imgBack();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.txt_signup);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SignUpActivity_.this.txt_signup();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.chk_agree_privacy);
            // This box uses a checked-change listener rather than a click listener, so
            // chk_agree_privacy runs on every state change, including changes made from code.
            if (view!= null) {
                ((CheckBox) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        SignUpActivity_.this.chk_agree_privacy();
                    }

                }
                );
            }
        }
        // Runs last because init uses the fields assigned above, such as country_picker,
        // edt_mobile and the checkboxes.
        init();
    }

    /**
     * Builds and starts an intent for this activity, either from a context or on behalf of a
     * fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SignUpActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SignUpActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes its context from the fragment's activity and keeps the fragment, so results
            // from startForResult are delivered to the fragment.
            super(fragment.getActivity(), SignUpActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch route is chosen in order: the fragment first, then an Activity context.
            // Any other context falls back to plain startActivity, where the request code is
            // unused and no result comes back.
            if (fragmentSupport_ != null) {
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
