/*
 * Subclass of DashboardActivity that binds the dashboard layout's views into the parent's fields,
 * attaches click handlers and launches the activity. It follows the same pattern as
 * ContactActivity_. onCreate registers this activity on its own OnViewChangedNotifier around the
 * parent's onCreate, then sets activity_dashboard, and each setContentView overload notifies,
 * which runs onViewChanged. onViewChanged assigns sixteen views and gives eleven of them clicks,
 * each calling the parent method of the same name. It then calls the parent's init. IntentBuilder_
 * starts the activity from a Context or a Fragment.
 */
package com.zaltefen.cojek_v.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CircleImageView;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DashboardActivity_ extends DashboardActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier sends the registration in init_ to this instance's
        // notifier. Restoring the previous notifier afterwards leaves the static slot as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate means the parent's onCreate runs while every
        // view field is still null. Binding happens inside this call.
        setContentView(R.layout.activity_dashboard);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so an id whose view has another type throws ClassCastException at
        // its field assignment in onViewChanged. A missing id yields null.
        return ((T) (findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Because every overload notifies, a later setContentView call rebinds all fields and
        // repeats the click wiring and init.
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

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before any listener or init, so those can use them. sliding_layout,
        // ic_panel_arrow, txtVendorOnOff, chk_active_status and imgProfile get no click here.
        sliding_layout = ((SlidingUpPanelLayout) hasViews.internalFindViewById(R.id.sliding_layout));
        ic_panel_arrow = ((ImageView) hasViews.internalFindViewById(R.id.ic_panel_arrow));
        txtScheduleJob = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtScheduleJob));
        txtHistory = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtHistory));
        txtAboutUs = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtAboutUs));
        txtContactUs = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtContactUs));
        txtFAQ = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtFAQ));
        txtVendorOnOff = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtVendorOnOff));
        chk_active_status = ((Switch) hasViews.internalFindViewById(R.id.chk_active_status));
        txtNotification = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtNotification));
        txtPayment = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtPayment));
        txtScanQrcode = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtScanQrcode));
        txtProfile = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtProfile));
        txtUpdateNews = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtUpdateNews));
        imgProfile = ((CircleImageView) hasViews.internalFindViewById(R.id.imgProfile));
        imgLogout = ((ImageView) hasViews.internalFindViewById(R.id.imgLogout));
        // Each clickable view is fetched again by id and gets a listener only if present. A layout
        // without that id skips the handler instead of failing.
        View view_txtScheduleJob = hasViews.internalFindViewById(R.id.txtScheduleJob);
        if (view_txtScheduleJob != null) {
            view_txtScheduleJob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calling through DashboardActivity_.this runs the parent's method on this
                    // activity rather than on the anonymous listener.
                    DashboardActivity_.this.txtScheduleJob();
                }
            });
        }
        View view_txtAboutUs = hasViews.internalFindViewById(R.id.txtAboutUs);
        if (view_txtAboutUs != null) {
            view_txtAboutUs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DashboardActivity_.this.txtAboutUs();
                }
            });
        }
        // The handlers take no argument, so the clicked View passed to onClick is not used.
        View view_txtContactUs = hasViews.internalFindViewById(R.id.txtContactUs);
        if (view_txtContactUs != null) {
            view_txtContactUs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DashboardActivity_.this.txtContactUs();
                }
            });
        }
        View view_txtFAQ = hasViews.internalFindViewById(R.id.txtFAQ);
        if (view_txtFAQ != null) {
            view_txtFAQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DashboardActivity_.this.txtFAQ();
                }
            });
        }
        View view_txtNotification = hasViews.internalFindViewById(R.id.txtNotification);
        if (view_txtNotification != null) {
            view_txtNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DashboardActivity_.this.txtNotification();
                }
            });
        }
        View view_txtPayment = hasViews.internalFindViewById(R.id.txtPayment);
        if (view_txtPayment != null) {
            view_txtPayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DashboardActivity_.this.txtPayment();
                }
            });
        }
        View view_txtScanQrcode = hasViews.internalFindViewById(R.id.txtScanQrcode);
        if (view_txtScanQrcode != null) {
            view_txtScanQrcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DashboardActivity_.this.txtScanQrcode();
                }
            });
        }
        View view_txtProfile = hasViews.internalFindViewById(R.id.txtProfile);
        if (view_txtProfile != null) {
            view_txtProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DashboardActivity_.this.txtProfile();
                }
            });
        }
        View view_txtUpdateNews = hasViews.internalFindViewById(R.id.txtUpdateNews);
        if (view_txtUpdateNews != null) {
            view_txtUpdateNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DashboardActivity_.this.txtUpdateNews();
                }
            });
        }
        // txtHistory is bound second among the fields but wired near the end. The wiring order has
        // no effect because every listener is set within this one call.
        View view_txtHistory = hasViews.internalFindViewById(R.id.txtHistory);
        if (view_txtHistory != null) {
            view_txtHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DashboardActivity_.this.txtHistory();
                }
            });
        }
        // imgLogout is the only ImageView given a click here; ic_panel_arrow stays without one.
        View view_imgLogout = hasViews.internalFindViewById(R.id.imgLogout);
        if (view_imgLogout != null) {
            view_imgLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DashboardActivity_.this.imgLogout();
                }
            });
        }
        // init runs after all fields and listeners are set, so it sees the fully bound screen.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Set only by the Fragment constructor; when present, it selects the fragment path in
         * startForResult.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DashboardActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for building the intent.
            super(fragment.getActivity(), DashboardActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting through the fragment delivers the result to that fragment's
            // onActivityResult instead of its activity's.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                // An Activity context starts with the request code and the options held by the
                // builder, through ActivityCompat.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    // A plain Context has no result channel, so requestCode is not used on this
                    // path.
                    context.startActivity(intent, lastOptions);
                }
            }
            // The returned PostActivityStarter wraps the builder's context, not the fragment.
            return new PostActivityStarter(context);
        }

    }

}
