/*
 * Connects ScheduleJobsActivity to activity_schedule_jobs. During onCreate, the instance's own
 * notifier is made current long enough for init_ to register this activity, and the old one is
 * restored. setContentView then notifies, and onViewChanged assigns the toolbar, both tab labels,
 * both lists and the empty-state text, hooks txtPending and txtConfirmed to their methods and
 * finally calls init(). The static intent builders target this subclass so that the binding runs.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of ScheduleJobsActivity that binds the two tabs and their lists (the static fields
 * too), wires the tab clicks and then calls init().
 */
public final class ScheduleJobsActivity_
    extends ScheduleJobsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The displaced notifier is kept so it can be put back once super.onCreate has returned,
        // leaving the shared current notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored; the overrides below turn this into the
        // call to onViewChanged, so no bound field is usable before this point.
        setContentView(R.layout.activity_schedule_jobs);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null when the id is not in the layout; the cast to T is unchecked.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Any overload used to set content triggers binding, and setting content twice runs
        // onViewChanged and init() twice.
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

    public static ScheduleJobsActivity_ .IntentBuilder_ intent(Context context) {
        return new ScheduleJobsActivity_ .IntentBuilder_(context);
    }

    public static ScheduleJobsActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ScheduleJobsActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigns the superclass fields in this order before any click is wired; an id absent from
        // the layout leaves its field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        txtPending = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtPending));
        txtConfirmed = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtConfirmed));
        rvPending = ((RecyclerView) hasViews.internalFindViewById(R.id.rvPending));
        rvConfirmed = ((RecyclerView) hasViews.internalFindViewById(R.id.rvConfirmed));
        txtNoItem = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtNoItem));
        View view_txtConfirmed = hasViews.internalFindViewById(R.id.txtConfirmed);
        // The listener is attached only when the view exists, so a layout without the tab does not
        // crash.
        if (view_txtConfirmed!= null) {
            view_txtConfirmed.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    txtConfirmed();
                }

            }
            );
        }
        View view_txtPending = hasViews.internalFindViewById(R.id.txtPending);
        if (view_txtPending!= null) {
            view_txtPending.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    txtPending();
                }

            }
            );
        }
        // Comes after all lookups and listeners, so init() runs with the views in place.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ScheduleJobsActivity_ .IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ScheduleJobsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context and remembers the fragment so that
            // results return to it.
            super(fragment.getActivity(), ScheduleJobsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is fragment, then Activity context with ActivityCompat and lastOptions,
            // then a plain start. In that last case no result is possible and requestCode is
            // unused.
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
