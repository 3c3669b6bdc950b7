/*
 * Collects an email, the emailed code and a new password, checks them in a fixed order and posts
 * them to the reset endpoint. The first failing field gets focus and an error message, and the
 * checks stop there. If every field passes but there is no connection, a NoInternetDialog opens,
 * and its retry through tryAgain with code 1 runs the whole check again. On success the user is
 * sent to LoginActivity_ in a fresh task.
 */
package com.zaltefen.cojek_v.activity;

import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.CustomEditText;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.SuccessResponse;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.utills.Utility;
import com.zaltefen.cojek_v.utills.Validator;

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
 * Second step of forgot password: sets a new password with the code sent to the email, then
 * returns to login.
 */
@EActivity(R.layout.activity_reset_pass)
public class ResetPassActivity extends BaseActivity implements tryAgain {

    @ViewById
    Toolbar toolbar;
    @ViewById
    CustomBoldTextView txtTitle, txtReset;
    @ViewById
    ImageView imgBack;
    @ViewById
    CustomEditText edtEmail, edtOtp, edtNewPassword, edtConfirmPassword;

    /**
     * Only the toolbar is set up here, because the form loads nothing until the user submits it.
     */
    @AfterViews
    public void init() {
        setSupportActionBar(toolbar);
        txtTitle.setText(getString(R.string.reset_password_title));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    @Click
    public void imgBack() {
        onBackPressed();
    }

    @Click
    public void txtReset() {
        resetPassword();
    }

    /**
     * Checks run top to bottom and stop at the first failure. The email and the code are trimmed
     * but the passwords are not, so spaces count toward the length. Example: "abc12" has length 5
     * and fails, while " abc12" has length 6 and passes on to the match check.
     */
    private void resetPassword() {
        if (!Validator.isValidEmail(edtEmail.getText().toString().trim())) {
            edtEmail.requestFocus();
            edtEmail.setError(getString(R.string.please_enter_valid_email));
        } else if (edtOtp.getText().toString().trim().isEmpty()) {
            edtOtp.requestFocus();
            edtOtp.setError(getString(R.string.please_enter_otp));
        } else if (edtNewPassword.getText().toString().length() < 6) {
            edtNewPassword.requestFocus();
            edtNewPassword.setError(getString(R.string.please_enter_valid_pass));
        } else if (!edtConfirmPassword.getText().toString().equals(edtNewPassword.getText().toString())) {
            edtConfirmPassword.requestFocus();
            edtConfirmPassword.setError(getString(R.string.password_not_match));
        } else if (Utility.checkInternetConnection(this)) {
            // The button is disabled while the request is out, so a second tap cannot send it
            // twice. Both callbacks enable it again.
            txtReset.setEnabled(false);
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            map.put("email", edtEmail.getText().toString().trim());
            map.put("otp", edtOtp.getText().toString().trim());
            // The password is sent untrimmed, exactly as it was checked and compared.
            map.put("password", edtNewPassword.getText().toString());
            // Like forgot_password, this runs before login, so no token is sent.
            RetrofitClient.getInstance().getmRestClientWithoutAuth().resetPassword(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    txtReset.setEnabled(true);
                    messageUtil.hideProgressDialog();
                    // A status other than fail or success leaves the screen as it is, with the
                    // button enabled again.
                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(successResponse.getMessage());
                    } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                        messageUtil.showSuccessToast(successResponse.getMessage());
                        Intent intent = new Intent(ResetPassActivity.this, LoginActivity_.class);
                        // NEW_TASK together with CLEAR_TASK removes this screen and every screen
                        // before it from the stack, so Back from login does not return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Only the button and the dialog are reset; no error message is shown.
                    txtReset.setEnabled(true);
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            new NoInternetDialog(this, this, 1).show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void tryAgain(int code) {
        // The retry goes through resetPassword() again rather than resending the old values, so
        // any edits made while the dialog was open are validated.
        if (code == 1) {
            resetPassword();
        }
    }
}
