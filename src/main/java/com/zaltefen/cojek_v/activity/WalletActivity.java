/*
 * Shows a vendor's wallet balance and pending requested amount, and lets the user pick one of two
 * checkboxes to go on to revenue history or bank transfer. getWalletBalance fetches the amounts
 * and runs from init, on each resume, on a REFRESH_WALLET local broadcast, and from tryAgain. The
 * view fields are never assigned here, so they must be bound before init runs; WalletActivity_
 * binds them and then calls init. isActive is true only between onStart and onStop.
 */
package com.zaltefen.cojek_v.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.wallet.WalletResponse;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.utills.Utility;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WalletActivity extends BaseActivity implements tryAgain {

    CustomBoldTextView txtTitle;

    Toolbar toolbar;

    ImageView imgBack;

    TextView txtPendingRequested;

    CustomBoldTextView txtWallet;

    CheckBox chk_bank_transfer, chk_history;

    CustomBoldTextView txtNext, txtCancel;

    public static boolean isActive = false;

    @Override
    protected void onStart() {
        super.onStart();
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    /**
     * Runs once the views are bound: sets the toolbar title and starts a balance fetch. The
     * checkbox blocks write each box's current state back, so the layout's initial selection stays
     * as it is.
     */
    public void init() {

        setupToolbar(getResources().getString(R.string.wallet_title));
        getWalletBalance();

        if (chk_bank_transfer.isChecked()) {
            chk_bank_transfer.setChecked(true);
        } else {
            chk_bank_transfer.setChecked(false);
        }

        if (chk_history.isChecked()) {
            chk_history.setChecked(true);
        } else {
            chk_history.setChecked(false);
        }
    }

    /**
     * Sends vendor_id, read from fastSave under the key shown, to CurrentWalletBalance; the
     * callback fills txtWallet and txtPendingRequested. Without a connection it shows a
     * NoInternetDialog built with type 1, the same type tryAgain checks before fetching again.
     */
    private void getWalletBalance() {

        if (Utility.checkInternetConnection(WalletActivity.this)) {
            Map<String, String> map = new HashMap<>();
            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));

            RetrofitClient.getInstance().getmRestClient().CurrentWalletBalance(map, new Callback<WalletResponse>() {
                @Override
                public void success(WalletResponse walletResponse, Response response) {
                    Log.d("TAG", "success: " + new Gson().toJson(walletResponse));
                    // An HTTP 201 status logs the user out before the body is read.
                    if (response.getStatus() == 201) {
                        Utility.doLogout(WalletActivity.this);
                    } else {
                        if (walletResponse.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.showErrorToast(walletResponse.getMessage());
                            // On a fail status only the pending amount is reset, to the formatted
                            // 0.0, and txtWallet keeps its previous text.
                            txtPendingRequested.setText(getResources().getString(R.string.pending_requested_amount) + Utility.getFormmattedCurrency(0.0));

                        } else {
                            if (walletResponse.getStatus().equalsIgnoreCase("success")) {

                                // A null or empty balance leaves both text views unchanged. A
                                // non-empty one goes through Double.parseDouble, so a non-numeric
                                // string throws here.
                                if (walletResponse.getWalletData().getCurrentBalance() != null && !walletResponse.getWalletData().getCurrentBalance().equals("")) {

                                    txtWallet.setText(Utility.getFormmattedCurrency(Double.parseDouble(walletResponse.getWalletData().getCurrentBalance())));
                                    // An empty or null pending balance shows as 0.0; for example
                                    // "" gives 0.0, while "150" parses to 150.0.
                                    txtPendingRequested.setText(getResources().getString(R.string.pending_requested_amount) + Utility.getFormmattedCurrency(TextUtils.isEmpty(walletResponse.getWalletData().getPending_request_balance()) ? 0.0 : Double.parseDouble(walletResponse.getWalletData().getPending_request_balance())));
                                }
                            }
                        }

                    }


                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d("TAG", "failure: " + error.getLocalizedMessage());
                    // A failed request shows a generic toast and leaves the displayed amounts as
                    // they were.
                    messageUtil.showErrorToast(getResources().getString(R.string.request_failed));
                }
            });

        } else {
            NoInternetDialog noInternetDialog = new NoInternetDialog(WalletActivity.this, WalletActivity.this, 1);
            noInternetDialog.show(getSupportFragmentManager(), "");
        }
    }

    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }

    }

    /**
     * Checking one box clears the other, so the two act as a radio pair.
     */
    public void chk_bank_transfer() {
        chk_bank_transfer.setChecked(true);
        chk_history.setChecked(false);

    }

    public void chk_history() {
        chk_history.setChecked(true);
        chk_bank_transfer.setChecked(false);
    }

    public void imgBack() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-enables Next, which txtNext leaves disabled after opening bank transfer, so it works
        // again on return.
        txtNext.setEnabled(true);
        getWalletBalance();
        // A local broadcast with action REFRESH_WALLET refetches the balance. The receiver of an
        // earlier resume is removed first, so it is registered once.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("REFRESH_WALLET"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * Opens revenue history if that box is checked, otherwise bank transfer. With neither box
     * checked it only disables Next, which stays disabled until the next onResume.
     */
    public void txtNext() {
        txtNext.setEnabled(false);
        if (chk_history.isChecked()) {

            startActivity(new Intent(WalletActivity.this, RevenueHistoryActivity_.class));
            txtNext.setEnabled(true);
        } else if (chk_bank_transfer.isChecked()) {

            // Bank transfer learns it came from the wallet through both the saved
            // BANK_TYPE_SCREEN_STATUS value and the from extra.
            fastSave.saveString("BANK_TYPE_SCREEN_STATUS", "wallet");
            Intent intent = new Intent(this, BankTransferActivity_.class);
            intent.putExtra("from", "wallet");
            startActivity(intent);
            txtNext.setEnabled(false);
        }
    }

    public void txtCancel() {
        onBackPressed();
    }

    /**
     * Kept as a field so that onResume and onDestroy unregister the same receiver object that was
     * registered.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            getWalletBalance();

        }
    };

    /**
     * Only type 1, the value this activity gives NoInternetDialog, triggers a refetch; other types
     * are ignored.
     */
    @Override
    public void tryAgain(int type) {
        if (type == 1) {
            getWalletBalance();
        }
    }

}
