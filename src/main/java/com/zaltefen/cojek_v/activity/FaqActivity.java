/*
 * Loads the FAQ list from the server and shows it in a RecyclerView, or shows a not-found text
 * when the list is empty. init sets up the toolbar and calls getFaqList. getFaqList checks
 * connectivity, shows a progress dialog and posts a request with a fixed country_id. The callback
 * hides the dialog and branches first on HTTP status, then on the response's status string. With
 * no connection a NoInternetDialog appears, and its retry comes back through tryAgain with code 1.
 */
package com.zaltefen.cojek_v.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.adapter.FAQListAdapter;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.CustomTextView;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.faq.FAQHistoryResponse;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.utills.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FaqActivity extends BaseActivity implements tryAgain {

    /**
     * Assigned from the layout when onViewChanged runs.
     */
    public CustomTextView txt_not_found;
    /**
     * Replaced with a new adapter on each successful, non-empty load.
     */
    public FAQListAdapter expandadapter;

    Toolbar toolbar;

    CustomBoldTextView txtTitle;

    ImageView imgBack;

    RecyclerView rvNotification;

    Context context = this;
    ArrayList<FAQHistoryResponse> parentArrayList;

    public void init() {
        setupToolbar("FAQ");
        parentArrayList = new ArrayList<>();
        getFaqList();
    }

    private void setupToolbar(String title) {
        this.setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setHomeButtonEnabled(false);
        }
    }

    private void getFaqList() {
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> params = new HashMap<>();
            // Every request sends the same country_id of "101".
            params.put("country_id", "101");
            RetrofitClient.getInstance().getmRestClient().getFaqHistory(params, new Callback<FAQHistoryResponse>() {
                @Override
                public void success(FAQHistoryResponse faqHistoryResponse, Response response) {
                    messageUtil.hideProgressDialog();

                    // HTTP 201 leads to logout before the body is examined at all.
                    if (response.getStatus() == 201) {
                        Utility.doLogout(FaqActivity.this);
                    } else {
                        // Status strings are compared ignoring case; a status other than fail or
                        // success leaves the views unchanged.
                        if (faqHistoryResponse.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.showErrorToast(faqHistoryResponse.getMessage());
                        } else if (faqHistoryResponse.getStatus().equalsIgnoreCase("success")) {
                            // A non-empty list hides the not-found text and shows the list; an
                            // empty list does the reverse.
                            if (faqHistoryResponse.getData().size() > 0) {
                                txt_not_found.setVisibility(View.GONE);
                                rvNotification.setVisibility(View.VISIBLE);
                                expandadapter = new FAQListAdapter(context, faqHistoryResponse.getData());
                                rvNotification.setAdapter(expandadapter);
                            } else {
                                txt_not_found.setVisibility(View.VISIBLE);
                                rvNotification.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                // A network error dismisses the progress dialog and shows a toast.
                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast(getResources().getString(R.string.request_failed));
                }
            });
        } else {
            // Request code 1 is passed to the dialog and comes back to tryAgain, which retries
            // only for that code.
            NoInternetDialog noInternetDialog = new NoInternetDialog(this, this, 1);
            noInternetDialog.show(getSupportFragmentManager(), "");
        }


    }

    /**
     * Click target for the back image as wired by FaqActivity_; it has the same effect as the
     * listener that setupToolbar sets.
     */
    public void imgBack() {
        onBackPressed();
    }


    @Override
    public void tryAgain(int code) {
        if (code == 1) {
            getFaqList();
        }
    }
}
