/*
 * Subclass of ContactActivity that binds its views and launches it through the AndroidAnnotations
 * view-notifier classes. onCreate registers this activity on its own OnViewChangedNotifier, runs
 * the parent's onCreate and then sets the contact layout. Each setContentView overload then
 * notifies, which runs onViewChanged: it looks up the views, attaches the submit click and calls
 * the parent's init. IntentBuilder_ starts the activity from either a Context or a Fragment.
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
import com.hbb20.CountryCodePicker;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactActivity_ extends ContactActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in around init_ and super.onCreate so the registration
        // lands on this instance's notifier. The previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so the parent's onCreate runs before any view
        // field is bound or init runs.
        setContentView(R.layout.activity_contact);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a view of another type fails with ClassCastException at the
        // caller's assignment, and a missing id gives null.
        return ((T) (findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after setting content, so a later setContentView call rebinds
        // the fields and runs init again.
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        edtName = ((CustomEditText) hasViews.internalFindViewById(R.id.edtName));
        edtPhone = ((CustomEditText) hasViews.internalFindViewById(R.id.edtPhone));
        edtEmail = ((CustomEditText) hasViews.internalFindViewById(R.id.edtEmail));
        edtMessage = ((CustomEditText) hasViews.internalFindViewById(R.id.edtMessage));
        txtSubmit = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtSubmit));
        country_picker = ((CountryCodePicker) hasViews.internalFindViewById(R.id.country_picker));
        // The submit view is looked up again for the click. If the layout lacks it, no listener is
        // attached and txtSubmit stays null.
        View view_txtSubmit = hasViews.internalFindViewById(R.id.txtSubmit);
        if (view_txtSubmit != null) {
            view_txtSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ContactActivity_.this.txtSubmit();
                }
            });
        }
        // init runs last because it reads the fields bound above.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ContactActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ContactActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A builder made from a fragment starts through that fragment, so the result goes to
            // the fragment rather than its activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive a result, so requestCode is not used
                    // and a plain start is made.
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
