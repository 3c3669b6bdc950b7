/*
 * Shows a contact form filled from saved user values, checks each field and posts the form to the
 * server as a map of strings. ContactActivity_ binds the views and then calls init, which fills
 * the form and sets up the phone watchers and the country picker. A submit tap reaches contactUs
 * through txtSubmit, and the picker listener keeps str_countrycode current for the request. With
 * no connection, NoInternetDialog is shown with hit id 1, and its callback to tryAgain runs
 * contactUs again.
 */
package com.zaltefen.cojek_v.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.zaltefen.cojek_v.utills.Validator;
import com.hbb20.CountryCodePicker;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContactActivity extends BaseActivity implements tryAgain {

    Toolbar toolbar;
    CustomBoldTextView txtTitle;
    ImageView imgBack;
    public CountryCodePicker country_picker;

    CustomEditText edtName, edtPhone, edtEmail, edtMessage;

    CustomBoldTextView txtSubmit;

    private int count = 0;
    /**
     * Country code sent with the form. It starts as the picker's code with a plus, "+91" for 91,
     * and is replaced by the saved value if one exists. The saved value is used exactly as stored,
     * with or without a plus. Each new picker selection then replaces it.
     */
    private String str_countrycode = "";

    /**
     * Reads the view fields, so it must run after ContactActivity_.onViewChanged has bound them.
     * The notice shows only when the intent extra "from" equals "notification", ignoring case.
     */
    public void init() {
        setupToolbar("Contact Us");
        if ((getIntent() != null) && "notification".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
            messageUtil.showMessage("Please contact to admin to complete your profile (Price per hour,Address,Time slots,etc...)");
        }
        // The name is filled only when a first name is saved. The last name is appended without
        // its own check, so a missing last name appears as the text "null".
        if (fastSave.getString("com.zaltefen.cojek_vuser_f_name") != null) {
            edtName.setText(fastSave.getString("com.zaltefen.cojek_vuser_f_name")
                    + " "
                    + fastSave.getString("com.zaltefen.cojek_vuser_l_name"));
        }
        edtEmail.setText(fastSave.getString("com.zaltefen.cojek_vuser_email"));
        edtPhone.setText(fastSave.getString("com.zaltefen.cojek_vuser_mobile"));
        // A phone number may not start with a leading zero
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole field is cleared, not just the leading digit, so typing "0" or pasting
                // "0987654321" both leave it empty. The nested call then sees an empty string,
                // which does not start with "0", so the check does not repeat.
                if (s.toString().startsWith("0")) {
                    edtPhone.setText("");
                }
            }
        });

        // Integer.parseInt accepts a leading plus sign, so this gives 91 and the picker starts on
        // that code before any saved value is checked.
        country_picker.setCountryForPhoneCode(Integer.parseInt("+91"));
        str_countrycode = country_picker.getSelectedCountryCodeWithPlus();
        // A saved code replaces the default only when it is non-null and non-empty. It must parse
        // as an integer, such as "44" or "+44", or parseInt throws NumberFormatException.
        if (fastSave.getString("com.zaltefen.cojek_vcountry_code") != null && !fastSave.getString("com.zaltefen.cojek_vcountry_code").equalsIgnoreCase("")) {
            country_picker.setCountryForPhoneCode(Integer.parseInt(fastSave.getString("com.zaltefen.cojek_vcountry_code")));
            str_countrycode = fastSave.getString("com.zaltefen.cojek_vcountry_code");
        }
        country_picker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                str_countrycode = country_picker.getSelectedCountryCodeWithPlus();
            }
        });
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().startsWith("0")) {
                    edtPhone.setText("");
                }

            }
        });
    }

    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    public void txtSubmit() {
        contactUs();
    }

    /**
     * Fields are checked in this order: name, email present, email format, phone present, phone
     * length, message. The first failure gets focus and an error, and nothing is sent, so each tap
     * shows one error. For example, phone "98765" stops at the length check because 5 is below 10;
     * there is no upper limit.
     */
    public void contactUs() {
        VLogger.infoLog("-->Login<--");
        if (edtName.getText().toString().isEmpty()) {
            edtName.requestFocus();
            edtName.setError("Please enter name");
        } else if (edtEmail.getText().toString().isEmpty()) {
            edtEmail.requestFocus();
            edtEmail.setError("Please enter email");
        } else if (!Validator.isValidEmail(edtEmail.getText().toString())) {
            edtEmail.requestFocus();
            edtEmail.setError("Please enter valid email");
        } else if (edtPhone.getText().toString().isEmpty()) {
            edtPhone.requestFocus();
            edtPhone.setError("Please enter mobile number");
        } else if (edtPhone.getText().toString().length() < 10) {
            edtPhone.requestFocus();
            edtPhone.setError("Please enter valid mobile number");
        } else if (edtMessage.getText().toString().isEmpty()) {
            edtMessage.requestFocus();
            edtMessage.setError("Please enter message");
        } else {
            if (Utility.checkInternetConnection(this)) {
                // Disabling the button blocks repeat submits while the request is pending.
                txtSubmit.setEnabled(false);
                messageUtil.showProgressDialog(ContactActivity.this);
                // vendor_id is read from saved values at send time. country_code comes from
                // str_countrycode, not directly from the picker.
                Map<String, String> map = new HashMap<>();
                map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
                map.put("name", edtName.getText().toString());
                map.put("email", edtEmail.getText().toString());
                map.put("phone", edtPhone.getText().toString());
                map.put("country_code", str_countrycode);
                map.put("message", edtMessage.getText().toString());
                RetrofitClient.getInstance().getmRestClient().ContactUS(map,
                        new Callback<SuccessResponse>() {
                            @Override
                            public void success(SuccessResponse successResponse, Response response) {
                                messageUtil.hideProgressDialog();
                                // HTTP 201 means the session is no longer valid
                                if (response.getStatus() == 201) {
                                    // The button stays disabled on this path, and the activity is
                                    // passed to Utility.doLogout.
                                    Utility.doLogout(ContactActivity.this);
                                } else {
                                    txtSubmit.setEnabled(true);
                                    // Status is compared ignoring case. Any status other than fail
                                    // or success shows nothing beyond re-enabling the button.
                                    if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                                        messageUtil.showErrorToast(successResponse.getMessage());
                                    } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                                        messageUtil.showSuccessToast(successResponse.getMessage());
                                        // Only the message is cleared, so name, email, phone and
                                        // country remain for another message.
                                        edtMessage.setText("");
                                    }
                                }


                            }

                            @Override
                            public void failure(RetrofitError error) {
                                txtSubmit.setEnabled(true);
                                messageUtil.hideProgressDialog();
                                messageUtil.showErrorToast(getResources().getString(R.string.request_failed));
                            }
                        });
            } else {
                NoInternetDialog noInternetDialog = new NoInternetDialog(ContactActivity.this, this, 1);
                noInternetDialog.show(getSupportFragmentManager(), "");
            }


        }


    }


    @Override
    public void tryAgain(int hit_id) {
        // Only hit id 1 reruns contactUs, which validates the fields again before sending; other
        // ids do nothing.
        if (hit_id == 1) {
            contactUs();
        }
    }
}
