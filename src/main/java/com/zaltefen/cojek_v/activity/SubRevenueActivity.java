/*
 * Shows one stored revenue entry. init() reads a SubRevenueData object from fastSave and gives it
 * to a SubRevenueAdapter in a vertical list, once the views are bound.
 */
package com.zaltefen.cojek_v.activity;

import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.adapter.SubRevenueAdapter;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.model.revenuesubhistory.SubRevenueData;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;

/**
 * Detail of the revenue entry RevenueAllAdapter saved under REVENUE_DETAIL_SERVICES.
 */
@EActivity(R.layout.activity_sub_revenue)
public class SubRevenueActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar;
    @ViewById
    CustomBoldTextView txtTitle;
    @ViewById
    ImageView imgBack;
    @ViewById
    RecyclerView rvSubRevenue;

    @AfterViews
    public void init() {
        setSupportActionBar(toolbar);
        txtTitle.setText(getString(R.string.revenue_detail_title));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
        // The list holds at most one item. When getObject returns null, the adapter still gets an
        // empty list instead of null, so no rows appear.
        ArrayList<SubRevenueData> list = new ArrayList<>();
        SubRevenueData data = fastSave.getObject("REVENUE_DETAIL_SERVICES", SubRevenueData.class);
        if (data != null) {
            list.add(data);
        }
        rvSubRevenue.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives this local list, so it only reflects what was stored when init()
        // ran.
        rvSubRevenue.setAdapter(new SubRevenueAdapter(this, list));
    }

    @Click
    public void imgBack() {
        onBackPressed();
    }
}
