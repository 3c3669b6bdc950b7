/*
 * Shows the vendor's notification list fetched from the server and lets the user clear all of it
 * with one request. init() prepares the toolbar and list, then getAllNotification() loads the
 * data. txtReadAll triggers readAllNotification(), which reloads the list on success. Both
 * requests send the stored vendor id and show a progress dialog. When offline, each opens a
 * NoInternetDialog whose retry comes back through tryAgain, with code 1 for the load and 2 for
 * mark-all.
 */
package com.zaltefen.cojek_v.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.adapter.NotificationsAdapter;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.SuccessResponse;
import com.zaltefen.cojek_v.model.notification.NotificatioHistroyResponse;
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
 * Lists the vendor's unread notifications; each row can be marked read, or all at once.
 */
@EActivity(R.layout.activity_notifications)
public class NotificationsActivity extends BaseActivity implements tryAgain {

    @ViewById
    Toolbar toolbar;
    @ViewById
    CustomBoldTextView txtTitle, txtReadAll, txtNoData;
    @ViewById
    ImageView imgBack;
    @ViewById
    RecyclerView rvNotification;

    @AfterViews
    public void init() {
        // The toolbar becomes the action bar, so its visibility and options follow the support
        // ActionBar.
        setSupportActionBar(toolbar);
        txtTitle.setText(getString(R.string.notifications_title));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar's own title is blanked so only txtTitle shows the heading; home-as-up
            // stays off because imgBack handles going back.
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
        // The layout manager is set once here, while each successful load replaces the adapter.
        rvNotification.setLayoutManager(new LinearLayoutManager(this));
        getAllNotification();
    }

    @Click
    public void imgBack() {
        onBackPressed();
    }

    @Click
    public void txtReadAll() {
        readAllNotification();
    }

    private void getAllNotification() {
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            // The vendor id is read from fastSave under this key and sent as vendor_id.
            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            RetrofitClient.getInstance().getmRestClient().getAllNotification(map, new Callback<NotificatioHistroyResponse>() {
                @Override
                public void success(NotificatioHistroyResponse notificationResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // An HTTP 201 is handled as a forced logout before the body is read. A body
                    // status other than fail or success leaves the screen unchanged.
                    if (response.getStatus() == 201) {
                        Utility.doLogout(NotificationsActivity.this);
                    } else if (notificationResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(notificationResponse.getMessage());
                    } else if (notificationResponse.getStatus().equalsIgnoreCase("success")) {
                        // Example: an empty data list shows txtNoData and hides the list, while
                        // three items do the reverse. The adapter is set in both cases.
                        boolean empty = notificationResponse.getData().isEmpty();
                        txtNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
                        rvNotification.setVisibility(empty ? View.GONE : View.VISIBLE);
                        rvNotification.setAdapter(new NotificationsAdapter(NotificationsActivity.this, notificationResponse.getData()));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Network or parse errors only close the dialog; no message is shown and the
                    // previous list stays.
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            // Code 1 tells tryAgain to repeat the load.
            new NoInternetDialog(this, this, 1).show(getSupportFragmentManager(), "");
        }
    }

    private void readAllNotification() {
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            // Clears all of this vendor's notifications on the server in one request.
            RetrofitClient.getInstance().getmRestClient().RemoveAllNotification(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (response.getStatus() == 201) {
                        Utility.doLogout(NotificationsActivity.this);
                    } else if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(successResponse.getMessage());
                    } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        // Reloads afterwards, so the list and the empty-state text reflect the
                        // server's state.
                        getAllNotification();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            // Code 2 tells tryAgain to repeat the mark-all request.
            new NoInternetDialog(this, this, 2).show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void tryAgain(int code) {
        // Codes other than 1 and 2 are ignored.
        if (code == 1) {
            getAllNotification();
        } else if (code == 2) {
            readAllNotification();
        }
    }
}
