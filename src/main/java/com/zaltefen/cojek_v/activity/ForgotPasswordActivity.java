/*
 * Lets a user request a password reset by email. init sets the title and attaches a watcher that
 * flags spaces in the email field. Tapping txtForgot disables it and runs forgotPassword, which
 * validates the input, checks connectivity and posts the email through the client without auth.
 * Each outcome re-enables the button. On success the field is cleared and ResetPassActivity_
 * opens, and with no connection a NoInternetDialog offers a retry through tryAgain with code 1.
 */
package com.zaltefen.cojek_v.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.CustomEditText;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.Forgotpassword.ForgotpasswordResponse;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.utills.Utility;
import com.zaltefen.cojek_v.utills.Validator;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ForgotPasswordActivity extends BaseActivity implements tryAgain {

    Toolbar toolbar;

    CustomBoldTextView txtTitle;

    ImageView imgBack;

    CustomEditText edtEmail;

    CustomBoldTextView txtForgot;

    public void init() {
        setupToolbar("Forgot Password");
        edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only shows an error; the space stays in the text, and nothing here blocks
                // submitting it.
                String text = s.toString();
                if (text.length() > 0)
                    if (text.contains(" "))
                        edtEmail.setError("Space is not allowed");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The button is disabled first so repeated taps do nothing while validation and the request
     * run; forgotPassword turns it back on in every branch.
     */
    public void txtForgot() {
        txtForgot.setEnabled(false);
        forgotPassword();
    }

    private void forgotPassword() {
        // Emptiness is checked before format, so an empty field gets its own message; each error
        // also moves focus back to the field.
        if (edtEmail.getText().toString().isEmpty()) {
            txtForgot.setEnabled(true);
            edtEmail.requestFocus();
            edtEmail.setError("Please enter email");
        } else if (!Validator.isValidEmail(edtEmail.getText().toString())) {
            txtForgot.setEnabled(true);
            edtEmail.requestFocus();
            edtEmail.setError("Please enter valid email");
        } else {

            if (Utility.checkInternetConnection(this)) {
                messageUtil.showProgressDialog(this);

                Map<String, String> params = new HashMap<>();
                params.put("email", edtEmail.getText().toString());

                // Only the email is sent, and the response status string decides what happens
                // next.
                RetrofitClient.getInstance().getmRestClientWithoutAuth().ForgotPassword(params, new Callback<ForgotpasswordResponse>() {
                    @Override
                    public void success(ForgotpasswordResponse forgotpasswordResponse, Response response) {
                        txtForgot.setEnabled(true);
                        messageUtil.hideProgressDialog();
                        Log.d("TAG", "success: " + forgotpasswordResponse.getStatus());
                        // Any exception in reading the status or message is caught and its trace
                        // printed. A status other than success or fail does nothing beyond the
                        // re-enable and dialog hide above.
                        try {
                            if (forgotpasswordResponse.getStatus().equalsIgnoreCase("success")) {
                                messageUtil.hideProgressDialog();
                                edtEmail.setText("");
                                messageUtil.showMessage(forgotpasswordResponse.getMessage());
                                // The reset screen opens on top of this one; this activity is not
                                // finished, so going back returns here with the field already
                                // cleared.
                                Intent intent = new Intent(ForgotPasswordActivity.this, ResetPassActivity_.class);
                                startActivity(intent);
                            }
                            if (forgotpasswordResponse.getStatus().equalsIgnoreCase("fail")) {
                                messageUtil.hideProgressDialog();
                                // A fail status also clears the field, so the user has to retype
                                // the email.
                                edtEmail.setText("");
                                messageUtil.showErrorToast(forgotpasswordResponse.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        txtForgot.setEnabled(true);
                        messageUtil.hideProgressDialog();
                        // A network failure is only logged; unlike the status branches, it shows
                        // the user no message.
                        Log.d("error", "========= Error ==========" + error.getLocalizedMessage());
                    }
                });
            } else {
                txtForgot.setEnabled(true);
                NoInternetDialog noInternetDialog = new NoInternetDialog(ForgotPasswordActivity.this, ForgotPasswordActivity.this, 1);
                noInternetDialog.show(getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Blanks the action bar's title and home/up buttons so only txtTitle shows; unlike the other
     * screens' versions, it sets no listener on imgBack.
     */
    private void setupToolbar(String title) {
        this.setSupportActionBar(toolbar);
        txtTitle.setText(title);
        ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setHomeButtonEnabled(false);
        }
    }

    public void imgBack() {
        onBackPressed();
    }

    @Override
    public void tryAgain(int code) {
        // Code 1 matches the NoInternetDialog above; the retry runs validation again before any
        // request.
        if (code == 1) {
            forgotPassword();
        }
    }
}
