/*
 * Shows revenue in two tabs, today and weekly, each a new fragment placed in revenueContainer.
 * Choosing a tab swaps the two tab backgrounds and replaces the container's fragment, and init()
 * opens on the today tab. The fragments' retries reach this activity through tryAgain, which
 * passes the code on to whichever fragment the container holds.
 */
package com.zaltefen.cojek_v.activity;

import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.fragment.RevenueTodayFragment;
import com.zaltefen.cojek_v.fragment.RevenueWeeklyFragment;
import com.zaltefen.cojek_v.interfaces.tryAgain;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Revenue with a today tab and a weekly tab, each a fragment in revenueContainer. The fragments'
 * no-internet dialog calls back here, so the retry goes on to the fragment shown.
 */
@EActivity(R.layout.activity_revenue_history)
public class RevenueHistoryActivity extends BaseActivity implements tryAgain {

    @ViewById
    Toolbar toolbar;
    @ViewById
    CustomBoldTextView txtTitle, txtToday, txtWeekly;
    @ViewById
    ImageView imgBack;

    @AfterViews
    public void init() {
        setSupportActionBar(toolbar);
        txtTitle.setText(getString(R.string.revenue_title));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
        // Calling the click handler directly makes today the starting tab, with the same highlight
        // a tap would give.
        txtToday();
    }

    @Click
    public void imgBack() {
        onBackPressed();
    }

    @Click
    public void txtToday() {
        txtToday.setBackgroundResource(R.color.app_black);
        txtWeekly.setBackgroundResource(R.color.app_color_light_dark_gray);
        // Each tap creates a new fragment, so tapping the tab already selected still replaces its
        // fragment with a fresh instance.
        showFragment(new RevenueTodayFragment());
    }

    @Click
    public void txtWeekly() {
        txtWeekly.setBackgroundResource(R.color.app_black);
        txtToday.setBackgroundResource(R.color.app_color_light_dark_gray);
        showFragment(new RevenueWeeklyFragment());
    }

    private void showFragment(Fragment fragment) {
        // commit() schedules the replace on the main thread instead of running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.revenueContainer, fragment).commit();
    }

    @Override
    public void tryAgain(int code) {
        // The container's current fragment receives the code. An empty container, or a fragment
        // that does not implement tryAgain, drops the retry.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.revenueContainer);
        if (fragment instanceof tryAgain) {
            ((tryAgain) fragment).tryAgain(code);
        }
    }
}
