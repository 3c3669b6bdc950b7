/*
 * Subclass of UpdateNewsActivity that binds its view fields and click handlers and offers intent
 * builders to start it. onCreate swaps in its own notifier, registers itself, runs the parent
 * onCreate and restores the previous notifier. Only after that does it set the layout. Each
 * setContentView overload then notifies, so onViewChanged looks up the views, attaches click
 * listeners and finally calls init.
 */
package com.zaltefen.cojek_v.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class UpdateNewsActivity_ extends UpdateNewsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that receives this activity's registration in init_ and later fires
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier current so that init_ registers with it; the
        // previous one is restored after the parent onCreate so later registrations elsewhere are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged through the overridden setContentView.
        setContentView(R.layout.activity_update_news);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Every lookup in onViewChanged goes through this, so views resolve against this
        // activity's content.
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

    public static UpdateNewsActivity_.IntentBuilder_ intent(Context context) {
        return new UpdateNewsActivity_.IntentBuilder_(context);
    }

    public static UpdateNewsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UpdateNewsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout yields null, and the matching listener below is skipped.
        txtTitle = ((CustomBoldTextView) hasViews.internalFindViewById(R.id.txtTitle));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgBack = ((ImageView) hasViews.internalFindViewById(R.id.imgBack));
        img_update_news = ((ImageView) hasViews.internalFindViewById(R.id.img_update_news));
        edtDesc = ((EditText) hasViews.internalFindViewById(R.id.edtDesc));
        // The submit view has no field, so it is only looked up to attach its click handler.
        View view_txtSubmit = hasViews.internalFindViewById(R.id.txtSubmit);
        if (imgBack!= (null)) {
            imgBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateNewsActivity_.this.imgBack();
                }

            }
            );
        }
        if (img_update_news!= (null)) {
            img_update_news.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateNewsActivity_.this.img_update_news();
                }

            }
            );
        }
        if (view_txtSubmit!= (null)) {
            view_txtSubmit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdateNewsActivity_.this.txtSubmit();
                }

            }
            );
        }
        // init runs last so toolbar and txtTitle are already bound when setupToolbar uses them.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UpdateNewsActivity_.IntentBuilder_>
    {

        /**
         * Set only by the fragment constructor; when present, results go back to that fragment.
         */
        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UpdateNewsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UpdateNewsActivity_.class);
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
