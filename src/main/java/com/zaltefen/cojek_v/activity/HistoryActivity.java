package com.zaltefen.cojek_v.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.adapter.HistoryAdapter;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.ModelHistory;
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
 * Lists the vendor's past bookings; a row opens its detail (SubHistoryActivity_).
 */
@EActivity(R.layout.activity_history)
public class HistoryActivity extends BaseActivity implements tryAgain {

    @ViewById
    Toolbar toolbar;
    @ViewById
    CustomBoldTextView txtTitle, txtNoData;
    @ViewById
    ImageView imgBack;
    @ViewById
    RecyclerView rvHistory;

    @AfterViews
    public void init() {
        setSupportActionBar(toolbar);
        txtTitle.setText(getString(R.string.history_title));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        getHistory();
    }

    @Click
    public void imgBack() {
        onBackPressed();
    }

    private void getHistory() {
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            RetrofitClient.getInstance().getmRestClient().getHistory(map, new Callback<ModelHistory.GetHistoryResponse>() {
                @Override
                public void success(ModelHistory.GetHistoryResponse historyResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (response.getStatus() == 201) {
                        Utility.doLogout(HistoryActivity.this);
                    } else if (historyResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(historyResponse.getMessage());
                    } else if (historyResponse.getStatus().equalsIgnoreCase("success")) {
                        boolean empty = historyResponse.getData().isEmpty();
                        txtNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
                        rvHistory.setVisibility(empty ? View.GONE : View.VISIBLE);
                        rvHistory.setAdapter(new HistoryAdapter(HistoryActivity.this, historyResponse.getData()));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            new NoInternetDialog(this, this, 1).show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void tryAgain(int code) {
        if (code == 1) {
            getHistory();
        }
    }
}
