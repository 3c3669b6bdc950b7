/*
 * Collects a one-time code in a PinView and either verifies it or asks for a new one, using the
 * mobile number and vendor id passed in the launching intent. Submit and resend each disable their
 * button, show a progress dialog and re-enable the button on either callback. When offline, a
 * NoInternetDialog retries through tryAgain, with 1 for resend and 2 for verify. A successful
 * verification hands off to goNext, which marks the user logged in and picks the next screen from
 * the from and bank extras.
 */
package com.zaltefen.cojek_v.activity;

import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.ReceiveOtpResponse;
import com.zaltefen.cojek_v.model.SuccessResponse;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.utills.Utility;
import com.chaos.view.PinView;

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
 * Verifies the OTP sent after sign-up or an unverified login (extras vernder_id, mobile, from,
 * bank, otp), then goes on to the profile (sign-up), the dashboard or the bank details screen.
 */
@EActivity(R.layout.activity_otp)
public class OTPActivity extends BaseActivity implements tryAgain {
    @ViewById(R.id.txtTitle)
    CustomBoldTextView txtTitle;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.imgBack)
    ImageView imgBack;
    @ViewById(R.id.pinView)
    PinView pinView;
    @ViewById(R.id.txtSubmit)
    CustomBoldTextView txtSubmit;
    @ViewById(R.id.txtCancel)
    CustomBoldTextView txtCancel;
    @ViewById(R.id.txtResendOtp)
    CustomBoldTextView txtResendOtp;

    @AfterViews
    public void init() {
        // The title is the fixed text OTP rather than a string resource.
        setupToolbar("OTP");
    }

    private void setupToolbar(String strTitle) {
        setSupportActionBar(toolbar);
        txtTitle.setText(strTitle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar's own title is emptied so only txtTitle shows; back is handled by
            // imgBack and txtCancel.
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    @Click(R.id.imgBack)
    public void imgBack() {
        onBackPressed();
    }

    /**
     * Cancel behaves exactly like back, leaving the flow without sending anything.
     */
    @Click(R.id.txtCancel)
    public void txtCancel() {
        onBackPressed();
    }

    @Click(R.id.txtResendOtp)
    public void txtResendOtp() {
        resendOtp();
    }

    @Click(R.id.txtSubmit)
    public void txtSubmit() {
        verifyOtp();
    }

    private void resendOtp() {
        if (Utility.checkInternetConnection(this)) {
            // Disabled while the request is in flight to stop repeated taps from sending several
            // resend requests.
            txtResendOtp.setEnabled(false);
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("mobile", getIntent().getStringExtra("mobile"));
            // The vendor id is read from the vernder_id extra, the key this screen expects callers
            // to use.
            map.put("vendor_id", getIntent().getStringExtra("vernder_id"));
            RetrofitClient.getInstance().getmRestClient().RecieveOTP(map, new Callback<ReceiveOtpResponse>() {
                @Override
                public void success(ReceiveOtpResponse receiveOtpResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // Re-enabled before the status is checked, so the button comes back whatever
                    // the outcome.
                    txtResendOtp.setEnabled(true);
                    // An HTTP 201 is handled as a forced logout before the body is read.
                    if (response.getStatus() == 201) {
                        Utility.doLogout(OTPActivity.this);
                    } else if (receiveOtpResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(receiveOtpResponse.getMessage());
                    } else if (receiveOtpResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(receiveOtpResponse.getMessage());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On a network or parse error the button is re-enabled and the dialog closed,
                    // without any message.
                    txtResendOtp.setEnabled(true);
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            new NoInternetDialog(this, this, 1).show(getSupportFragmentManager(), "");
        }
    }

    private void verifyOtp() {
        // The empty check comes before the connection check, so an empty pin shows a toast and
        // never opens the offline dialog.
        if (pinView.getText().toString().isEmpty()) {
            messageUtil.showErrorToast(getResources().getString(R.string.please_enter_otp));
        } else if (Utility.checkInternetConnection(this)) {
            // Prevents a second submit while verification is pending; both callbacks turn it back
            // on.
            txtSubmit.setEnabled(false);
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("otp", pinView.getText().toString());
            map.put("mobile", getIntent().getStringExtra("mobile"));
            // Same mobile and vendor_id values as the resend request, plus the typed code.
            map.put("vendor_id", getIntent().getStringExtra("vernder_id"));
            RetrofitClient.getInstance().getmRestClient().OPTVerfication(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    txtSubmit.setEnabled(true);
                    if (response.getStatus() == 201) {
                        Utility.doLogout(OTPActivity.this);
                    } else if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(successResponse.getMessage());
                    } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        // Navigation happens only when the body status is success; fail shows the
                        // server message and stays here.
                        goNext();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    txtSubmit.setEnabled(true);
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            new NoInternetDialog(this, this, 2).show(getSupportFragmentManager(), "");
        }
    }

    /**
     * A new account completes its profile first (which then asks for bank details). A login goes
     * to the dashboard once bank details are saved, else to the bank details screen.
     */
    private void goNext() {
        // The logged-in flag is stored before choosing the destination, so it holds for all three
        // routes.
        fastSave.saveBoolean("com.zaltefen.cojek_vis_login", true);
        Intent intent;
        // Comparing from the literal means a missing from or bank extra just fails the test.
        // Example: from is sign_up, so the profile screen opens whatever bank says; from is absent
        // and bank is yes, so the dashboard opens.
        if ("sign_up".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
            intent = new Intent(this, UpdateProfileActivity_.class);
            intent.putExtra("from", "sign_up");
        } else if ("Yes".equalsIgnoreCase(getIntent().getStringExtra("bank"))) {
            intent = new Intent(this, DashboardActivity_.class);
            // New task plus clear task drops every earlier screen, so back from the dashboard
            // cannot return to this screen or to login.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            // The bank screen is told through both a stored flag and an extra that it was reached
            // from login.
            fastSave.saveString("BANK_TYPE_SCREEN_STATUS", "login");
            intent = new Intent(this, BankTransferActivity_.class);
            intent.putExtra("from", "login");
        }
        startActivity(intent);
        // Finishing removes this screen from the stack in the profile and bank routes as well.
        finish();
    }

    @Override
    public void tryAgain(int code) {
        // 1 repeats resend and 2 repeats verify, matching the codes passed to NoInternetDialog;
        // other codes do nothing.
        if (code == 1) {
            resendOtp();
        } else if (code == 2) {
            verifyOtp();
        }
    }
}
