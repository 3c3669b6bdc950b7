/*
 * Checks the three password fields of a change-password screen and, when the device is online,
 * sends the stored email with the old and new passwords to the server through RetrofitClient, then
 * acts on the reply. The view fields are filled in before init runs, and init only sets up the
 * toolbar title. The click handlers imgBack and txtChangePass pass straight on to onBackPressed
 * and changePass. After the no-internet dialog, tryAgain with request code 1 runs changePass
 * again. The change button is disabled while a request is pending and is re-enabled in both
 * callbacks.
 */
package com.zaltefen.cojek_v.activity;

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
import com.zaltefen.cojek_v.utills.VLogger;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChangePasswordActivity extends BaseActivity implements tryAgain {

    CustomEditText edtOldPassword;
    CustomEditText edtNewPassword;
    CustomEditText edtConfirmPassword;
    CustomBoldTextView txtChangePass;
    CustomBoldTextView txtTitle;
    Toolbar toolbar;
    ImageView imgBack;

    /**
     * Depends on toolbar and txtTitle already being bound, so it must run only after the layout's
     * views are looked up.
     */
    public void init() {
        setupToolbar("Change Password");
    }

    /**
     * The title goes into the custom txtTitle view, and the action bar's own title is blanked so
     * it is not shown twice. Home/up is disabled because imgBack handles going back.
     */
    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("");
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setHomeButtonEnabled(false);
        }
    }

    public void imgBack() {
        onBackPressed();
    }

    public void txtChangePass() {
        changePass();
    }

    /**
     * The checks run in a fixed order and stop at the first failure, which gets focus and an error
     * message. For example, an old password "abc" (3 characters) fails the length check, and the
     * new password is never looked at. The request is sent only when every check passes and a
     * connection exists.
     */
    public void changePass() {
        VLogger.infoLog("-->Change Password<--");
        if (edtOldPassword.getText().toString().isEmpty()) {
            edtOldPassword.requestFocus();
            edtOldPassword.setError("Please enter old password");
        } else if (edtOldPassword.getText().toString().length() < 6) {
            edtOldPassword.requestFocus();
            edtOldPassword.setError("Please enter old password (minimum 6 characters)");
        } else if (edtNewPassword.getText().toString().isEmpty()) {
            edtNewPassword.requestFocus();
            edtNewPassword.setError("Please enter new password");
        } else if (edtNewPassword.getText().toString().length() < 6) {
            edtNewPassword.requestFocus();
            edtNewPassword.setError("Please enter new password (minimum 6 characters)");
        } else if (edtConfirmPassword.getText().toString().isEmpty()){
            edtConfirmPassword.requestFocus();
            edtConfirmPassword.setError("Please enter confirm password");
        }else if (edtConfirmPassword.getText().toString().length() < 6) {
            edtConfirmPassword.requestFocus();
            edtConfirmPassword.setError("Please enter confirm password(minimum 6 characters)");
        }else if (!(edtConfirmPassword.getText().toString()).equals(edtNewPassword.getText().toString())) {
            edtConfirmPassword.setError("New password & confirm password must be same");
        } else if (Utility.checkInternetConnection(this)) {
            // Disabling the button blocks a second submission while this one is pending. Both
            // success and failure turn it back on.
            txtChangePass.setEnabled(false);
            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();
            // The email is read from fastSave storage, not from any field on this screen.
            map.put("email", fastSave.getString("com.zaltefen.cojek_vuser_email"));
            map.put("old_password", edtOldPassword.getText().toString());
            map.put("new_password", edtNewPassword.getText().toString());
            RetrofitClient.getInstance().getmRestClient().ChangePassword(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    txtChangePass.setEnabled(true);
                    messageUtil.hideProgressDialog();
                    // An HTTP 201 reply logs the user out instead of showing a message. Any other
                    // reply branches on the body's status string: "fail" shows the server message
                    // as an error, and "success" shows it and clears all three fields. Any other
                    // status string only hides the progress dialog and re-enables the button.
                    if (response.getStatus() == 201) {
                        Utility.doLogout(ChangePasswordActivity.this);
                    } else {
                        if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                            txtChangePass.setEnabled(true);
                            messageUtil.showErrorToast(successResponse.getMessage());
                        } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                            txtChangePass.setEnabled(true);
                            messageUtil.showSuccessToast(successResponse.getMessage());
                            edtConfirmPassword.setText("");
                            edtNewPassword.setText("");
                            edtOldPassword.setText("");
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    txtChangePass.setEnabled(true);
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast(getResources().getString(R.string.request_failed));
                }
            });
        } else {
            // Request code 1 is the value tryAgain checks before it retries changePass.
            new NoInternetDialog(this, this, 1).show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void tryAgain(int requestCode) {
        // Any other request code is ignored, so this dialog callback only ever retries the
        // password change.
        if (requestCode == 1) {
            changePass();
        }
    }
}
