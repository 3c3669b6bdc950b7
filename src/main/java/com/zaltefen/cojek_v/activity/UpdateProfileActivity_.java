/*
 * Subclass of UpdateProfileActivity that binds its view fields and click handlers and offers
 * intent builders to start it. onCreate swaps in its own notifier, registers itself, runs the
 * parent onCreate and restores the previous notifier. Only after that does it set the profile
 * layout. Each setContentView overload then notifies, so onViewChanged resolves the views,
 * attaches click listeners to the clickable ones and finally calls init. Fields such as the name,
 * email and mobile inputs, the currency spinner, the on/off checkbox and both recycler views are
 * bound but get no listener here.
 */
package com.zaltefen.cojek_v.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CircleImageView;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.CustomEditText;
import com.hbb20.CountryCodePicker;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdateProfileActivity_ extends UpdateProfileActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that receives this activity's registration in init_ and later fires
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current lets init_ register with it; the previous one is restored
        // right after the parent onCreate so other activities keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the restore triggers onViewChanged through the overridden
        // setContentView.
        setContentView(R.layout.activity_update_profile);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // All lookups in onViewChanged go through this, so views resolve against this activity's
        // content.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the content changes, so any later setContentView call
        // re-binds every field and listener.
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

    public static UpdateProfileActivity_.IntentBuilder_ intent(Context context) {
        return new UpdateProfileActivity_.IntentBuilder_(context);
    }

    public static UpdateProfileActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UpdateProfileActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout yields null; the field stays null and any listener for it
        // is skipped.
        txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        edit_fname = ((CustomEditText) hasViews.internalFindViewById(R.id.edit_fname));
        edit_lname = ((CustomEditText) hasViews.internalFindViewById(R.id.edit_lname));
        edit_email = ((CustomEditText) hasViews.internalFindViewById(R.id.edit_email));
        edit_mobile = ((CustomEditText) hasViews.internalFindViewById(R.id.edit_mobile));
        txtCancel = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtCancel));
        txtUpdate = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtUpdate));
        edit_Address = ((CustomEditText) hasViews.internalFindViewById(R.id.edit_Address));
        // The field names edt_priceperhour, edt_summary and edt_work_exp differ from their layout
        // ids, which all start with edit_.
        edt_priceperhour = ((CustomEditText) hasViews.internalFindViewById(R.id.edit_priceperhour));
        edt_summary = ((CustomEditText) hasViews.internalFindViewById(R.id.edit_summary));
        edt_work_exp = ((CustomEditText) hasViews.internalFindViewById(R.id.edit_work_exp));
        country_picker = ((CountryCodePicker) hasViews.internalFindViewById(R.id.country_picker));
        chk_pickup = ((CheckBox) hasViews.internalFindViewById(R.id.chk_pickup));
        chk_inhouse = ((CheckBox) hasViews.internalFindViewById(R.id.chk_inhouse));
        txtUploadDoc = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtUploadDoc));
        img_profile = ((CircleImageView) hasViews.internalFindViewById(R.id.img_profile));
        rvImages = ((RecyclerView) hasViews.internalFindViewById(R.id.rvImages));
        rlMain = ((RelativeLayout) hasViews.internalFindViewById(R.id.rlMain));
        spCurrency = ((Spinner) hasViews.internalFindViewById(R.id.spCurrency));
        txtPickCurrency = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtPickCurrency));
        txtPickCurrencyTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtPickCurrencyTitle));
        chk_onoff = ((CheckBox) hasViews.internalFindViewById(R.id.chk_onoff));
        expandlv = ((RecyclerView) hasViews.internalFindViewById(R.id.expandlv));
        // The time-slot view has no field, so it is only looked up to attach its click handler.
        View view_txtPickTimeSlots = hasViews.internalFindViewById(R.id.txtPickTimeSlots);
        // Each listener below forwards a tap to the parent method of the same name, guarded by a
        // null check on the view.
        if (txtPickCurrency!= (null)) {
            txtPickCurrency.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateProfileActivity_.this.txtPickCurrency();
                }

            }
            );
        }
        if (imgBack!= (null)) {
            imgBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateProfileActivity_.this.imgBack();
                }

            }
            );
        }
        if (txtCancel!= (null)) {
            txtCancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateProfileActivity_.this.txtCancel();
                }

            }
            );
        }
        if (txtUpdate!= (null)) {
            txtUpdate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateProfileActivity_.this.txtUpdate();
                }

            }
            );
        }
        // An OnClickListener, not a checked-change listener, so the handler runs on a user tap but
        // not when the code calls setChecked.
        if (chk_pickup!= (null)) {
            chk_pickup.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateProfileActivity_.this.chk_pickup();
                }

            }
            );
        }
        if (chk_inhouse!= (null)) {
            chk_inhouse.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateProfileActivity_.this.chk_inhouse();
                }

            }
            );
        }
        if (img_profile!= (null)) {
            img_profile.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateProfileActivity_.this.img_profile();
                }

            }
            );
        }
        if (txtUploadDoc!= (null)) {
            txtUploadDoc.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateProfileActivity_.this.txtUploadDoc();
                }

            }
            );
        }
        // The address field reacts to a click, so tapping it runs edit_Address in addition to
        // normal focus behaviour.
        if (edit_Address!= (null)) {
            edit_Address.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateProfileActivity_.this.edit_Address();
                }

            }
            );
        }
        if (view_txtPickTimeSlots!= (null)) {
            view_txtPickTimeSlots.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateProfileActivity_.this.txtPickTimeSlots();
                }

            }
            );
        }
        // init runs last so every field is bound before the parent's setup code uses it.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UpdateProfileActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when present, results go back to that fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UpdateProfileActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UpdateProfileActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: the fragment if given, else an Activity context with options, else
            // a plain startActivity that takes no request code, so no result comes back in that
            // case.
            if (fragmentSupport_!= (null)) {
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
