/*
 * Fetches the logged-in vendor's reviews as soon as the views are bound and shows them in a
 * vertical list, or a no-data text when the list comes back empty. init() sets up the toolbar and
 * the list's layout manager and then calls getReviewRating(). That method either posts the vendor
 * id or, with no connection, opens a NoInternetDialog whose retry comes back through tryAgain with
 * code 1. Both request callbacks hide the progress dialog that BaseActivity's messageUtil shows
 * before the call.
 */
package com.zaltefen.cojek_v.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.adapter.RatingReviewAdapter;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.ratingreiview.RatingReviewResponse;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.utills.Utility;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists the ratings and reviews customers gave the vendor.
 */
@EActivity(R.layout.activity_rating_review)
public class RatingAndReviewActivity extends BaseActivity implements tryAgain {

    @ViewById
    Toolbar toolbar;
    @ViewById
    CustomBoldTextView txtTitle, txtNoData;
    @ViewById
    ImageView imgBack;
    @ViewById
    RecyclerView rvRatingReview;

    /**
     * Runs once the views are injected. The layout manager is set before any adapter arrives,
     * since a RecyclerView without one skips layout and shows nothing.
     */
    @AfterViews
    public void init() {
        setSupportActionBar(toolbar);
        txtTitle.setText(getString(R.string.rating_review_title));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
        rvRatingReview.setLayoutManager(new LinearLayoutManager(this));
        getReviewRating();
    }

    @Click
    public void imgBack() {
        onBackPressed();
    }

    /**
     * The vendor id is read from fastSave under the key shown and is the request's only parameter;
     * each call builds a new map and a new adapter.
     */
    private void getReviewRating() {
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            RetrofitClient.getInstance().getmRestClient().getReviewRating(map, new Callback<RatingReviewResponse>() {
                @Override
                public void success(RatingReviewResponse ratingReviewResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // An HTTP 201 is handled first and logs the user out, so the body's status is
                    // not read and no list is shown in that case.
                    if (response.getStatus() == 201) {
                        Utility.doLogout(RatingAndReviewActivity.this);
                    } else if (ratingReviewResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(ratingReviewResponse.getMessage());
                    } else if (ratingReviewResponse.getStatus().equalsIgnoreCase("success")) {
                        // Example: an empty data list shows txtNoData and hides the list, while a
                        // list of three reviews does the reverse. The adapter is set in both
                        // cases.
                        boolean empty = ratingReviewResponse.getData().isEmpty();
                        txtNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
                        rvRatingReview.setVisibility(empty ? View.GONE : View.VISIBLE);
                        rvRatingReview.setAdapter(new RatingReviewAdapter(RatingAndReviewActivity.this, ratingReviewResponse.getData()));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Only the dialog is hidden here; no message appears and the list keeps
                    // whatever it showed before.
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            new NoInternetDialog(this, this, 1).show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void tryAgain(int code) {
        // Code 1 is the code this class passes to NoInternetDialog, so only that retry fetches
        // again.
        if (code == 1) {
            getReviewRating();
        }
    }
}
