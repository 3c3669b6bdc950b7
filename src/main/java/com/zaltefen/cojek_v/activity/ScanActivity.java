/*
 * Lets the provider show their own QR code and confirm a customer's code, either returned by an
 * external scanner app or typed into edtCode. init loads the QR image. A scan goes through
 * onActivityResult into verifyQrCode, and a typed code goes through verifyManualCode. Both share
 * one callback, which logs out on HTTP 201, toasts a fail message, or on success finishes the
 * screen. Each offline branch opens NoInternetDialog with a code from 1 to 3, and tryAgain maps
 * that code back to the same method, so those numbers must stay in step.
 */
package com.zaltefen.cojek_v.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.CustomEditText;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.providerqrcode.ProviderQrCodeResponse;
import com.zaltefen.cojek_v.model.qr_code_verification_withpayment.QrVerificationResposne;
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
 * Shows the provider's QR code and verifies the customer's payment code, read by the device's
 * barcode scanner app or typed in. FastSave SCAN_TYPE_SCREEN is "scanonly" (from the dashboard) or
 * "jobrunning" (right after finish_job).
 */
@EActivity(R.layout.activity_scan)
public class ScanActivity extends BaseActivity implements tryAgain {

    /**
     * Request code for the scanner launch; onActivityResult ignores results that carry any other
     * code.
     */
    static final int REQUEST_SCAN = 1;

    @ViewById
    Toolbar toolbar;
    @ViewById
    CustomBoldTextView txtTitle, txtScanQrCode, txtSubmit;
    @ViewById
    ImageView imgBack, imgQrCode;
    @ViewById
    CustomEditText edtCode;

    /**
     * The last scan result, which verifyQrCode sends as qr_code; a retry through tryAgain(2)
     * resends this same value instead of scanning again.
     */
    String scannedCode;

    @AfterViews
    public void init() {
        setSupportActionBar(toolbar);
        // The literal is the receiver, so a null or any other stored value gives false and the
        // plain scan title; the success callback reads the key again later instead of using this
        // value.
        boolean jobRunning = "jobrunning".equalsIgnoreCase(fastSave.getString("SCAN_TYPE_SCREEN"));
        txtTitle.setText(getString(jobRunning ? R.string.payment_verification_title : R.string.scan_title));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
        // Runs on every init, so the QR image is fetched again whenever views are bound.
        getQrCode();
    }

    @Click
    public void imgBack() {
        onBackPressed();
    }

    @Click
    public void txtScanQrCode() {
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        try {
            startActivityForResult(intent, REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            messageUtil.showErrorToast(getString(R.string.no_scanner_app));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, a null intent or a missing SCAN_RESULT extra is dropped silently; only
        // a real result is stored and verified.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null && data.getStringExtra("SCAN_RESULT") != null) {
            scannedCode = data.getStringExtra("SCAN_RESULT");
            verifyQrCode();
        }
    }

    @Click
    public void txtSubmit() {
        verifyManualCode();
    }

    private void getQrCode() {
        if (Utility.checkInternetConnection(this)) {
            Map<String, String> map = new HashMap<>();
            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            RetrofitClient.getInstance().getmRestClient().getVendorQRCodeDetail(map, new Callback<ProviderQrCodeResponse>() {
                @Override
                public void success(ProviderQrCodeResponse qrCodeResponse, Response response) {
                    // HTTP 201 means logout and is checked before the body is read; any status
                    // other than fail or success (case-insensitive) leaves the screen as it is.
                    if (response.getStatus() == 201) {
                        Utility.doLogout(ScanActivity.this);
                    } else if (qrCodeResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(qrCodeResponse.getMessage());
                    } else if (qrCodeResponse.getStatus().equalsIgnoreCase("success")) {
                        Glide.with(ScanActivity.this).load(qrCodeResponse.getData().getQrcode()).into(imgQrCode);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        } else {
            // Code 1 is the value tryAgain routes back to getQrCode.
            new NoInternetDialog(this, this, 1).show(getSupportFragmentManager(), "");
        }
    }

    private void verifyQrCode() {
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            map.put("qr_code", scannedCode);
            RetrofitClient.getInstance().getmRestClient().getQRVerification(map, verificationCallback());
        } else {
            new NoInternetDialog(this, this, 2).show(getSupportFragmentManager(), "");
        }
    }

    private void verifyManualCode() {
        // The text is trimmed, so a whitespace-only entry counts as empty: the field gets focus
        // and an error, and no request is made.
        if (edtCode.getText().toString().trim().isEmpty()) {
            edtCode.requestFocus();
            edtCode.setError(getString(R.string.please_enter_code));
        } else if (Utility.checkInternetConnection(this)) {
            // Disabled to block a second submit while the request is in flight;
            // verificationCallback re-enables it on both success and failure.
            txtSubmit.setEnabled(false);
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            // A typed code goes under the key code to manualCode, while a scan goes under qr_code
            // to getQRVerification; both responses are handled by the same callback.
            map.put("code", edtCode.getText().toString().trim());
            RetrofitClient.getInstance().getmRestClient().manualCode(map, verificationCallback());
        } else {
            // Code 3 reruns verifyManualCode, which reads the field again, so any edits made
            // meanwhile are what gets sent.
            new NoInternetDialog(this, this, 3).show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Both verifications end alike: on success the job is completed and the screen returns to the
     * dashboard.
     */
    private Callback<QrVerificationResposne> verificationCallback() {
        return new Callback<QrVerificationResposne>() {
            @Override
            public void success(QrVerificationResposne verificationResponse, Response response) {
                // Restored before the status branches, so the button and dialog recover even when
                // the result is a logout or a fail.
                txtSubmit.setEnabled(true);
                messageUtil.hideProgressDialog();
                if (response.getStatus() == 201) {
                    Utility.doLogout(ScanActivity.this);
                } else if (verificationResponse.getStatus().equalsIgnoreCase("fail")) {
                    messageUtil.showErrorToast(verificationResponse.getMessage());
                } else if (verificationResponse.getStatus().equalsIgnoreCase("success")) {
                    messageUtil.showSuccessToast(verificationResponse.getMessage());
                    if ("jobrunning".equalsIgnoreCase(fastSave.getString("SCAN_TYPE_SCREEN"))) {
                        // The finished job's screens are still below, so the dashboard restarts.
                        Intent intent = new Intent(ScanActivity.this, DashboardActivity_.class);
                        // FLAG_ACTIVITY_CLEAR_TASK only works together with
                        // FLAG_ACTIVITY_NEW_TASK; used together they empty the task, so back
                        // cannot return to the job screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    // In scanonly mode this call alone returns to whatever screen opened the scan.
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network and conversion errors only restore the UI; no message is shown.
                txtSubmit.setEnabled(true);
                messageUtil.hideProgressDialog();
            }
        };
    }

    @Override
    public void tryAgain(int code) {
        // A code outside 1 to 3 falls through and does nothing.
        switch (code) {
            case 1:
                getQrCode();
                break;
            case 2:
                verifyQrCode();
                break;
            case 3:
                verifyManualCode();
                break;
        }
    }
}
