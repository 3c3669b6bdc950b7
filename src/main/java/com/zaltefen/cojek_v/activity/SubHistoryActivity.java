/*
 * Shows the details of one booking. init() passes the launching intent's string extras and the
 * stored user id to a SubHistoryAdapter shown in a vertical RecyclerView, which it does once the
 * views are bound.
 */
package com.zaltefen.cojek_v.activity;

import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.adapter.SubHistoryAdapter;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Detail of one past booking, from the extras HistoryAdapter sends.
 */
@EActivity(R.layout.activity_sub_history)
public class SubHistoryActivity extends BaseActivity {

    @ViewById
    Toolbar toolbar;
    @ViewById
    CustomBoldTextView txtTitle;
    @ViewById
    ImageView imgBack;
    @ViewById
    RecyclerView rvSubHistory;

    @AfterViews
    public void init() {
        setSupportActionBar(toolbar);
        txtTitle.setText(getString(R.string.booking_detail_title));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
        // getStringExtra returns null for any extra the sender left out, and that null reaches the
        // adapter unchanged.
        Intent intent = getIntent();
        rvSubHistory.setLayoutManager(new LinearLayoutManager(this));
        // Arguments are positional. Six empty strings fill the slots between the user id and the
        // fragment manager, and the two additional_amount extras come last, so any change to the
        // adapter's constructor order must be matched here.
        rvSubHistory.setAdapter(new SubHistoryAdapter(this, intent.getStringExtra("type_services"),
                intent.getStringExtra("total_payment"), intent.getStringExtra("datetime"),
                intent.getStringExtra("payment_type"), intent.getStringExtra("booking_id"),
                fastSave.getString("com.zaltefen.cojek_vuser_id"), "", "", "", "", "", "",
                getSupportFragmentManager(), intent.getStringExtra("additional_amount"),
                intent.getStringExtra("additional_amount_status")));
    }

    @Click
    public void imgBack() {
        onBackPressed();
    }
}
