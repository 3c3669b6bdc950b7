/*
 * Lets a vendor confirm a new phone number with a one-time code and then save their whole profile.
 * When the "from" extra is "profile", a code is requested as soon as the views are ready. Submit
 * sends the entered pin for verification, and only a "success" answer leads to ProfileUpdated.
 * ProfileUpdated builds a multipart request from intent extras, the stored vendor id and the
 * adapter's selected sub-category ids. Every network step first checks connectivity; if there is
 * none, it shows a NoInternetDialog with a numeric code, and tryAgain maps that code back to the
 * same step. A successful update caches the returned profile, sets OTP_REFRESH as the result and
 * finishes.
 */
package com.zaltefen.cojek_v.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.adapter.ProfileServicesAdapter;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.OTPResponse.OTPResponse;
import com.zaltefen.cojek_v.model.ReceiveOtpResponse;
import com.zaltefen.cojek_v.model.SuccessResponse;
import com.zaltefen.cojek_v.model.vendor_profile_update.ProfileUpdateResponse;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.net.fileuploadservices.ApiClient;
import com.zaltefen.cojek_v.utills.Constant;
import com.zaltefen.cojek_v.utills.Utility;
import com.chaos.view.PinView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;

@EActivity(R.layout.activity_change_mobile_otp)
public class ChangeMobileOTPActivity extends BaseActivity implements tryAgain {
    @ViewById(R.id.txtTitle)
    CustomBoldTextView txtTitle;
    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.imgBack)
    ImageView imgBack;
    @ViewById(R.id.txtResendOtp)
    CustomBoldTextView txtResendOtp;
    /**
     * Holds the code the user types; verifyOtp reads its text both for the empty check and for the
     * request.
     */
    @ViewById(R.id.pinView)
    PinView pinView;
    @ViewById(R.id.txtSubmit)
    CustomBoldTextView txtSubmit;
    @ViewById(R.id.txtCancel)
    CustomBoldTextView txtCancel;

    /**
     * Runs once the views are bound, so the toolbar and buttons are non-null here. If "from" is
     * anything other than "profile" (compared ignoring case), no code is sent until Resend is
     * tapped.
     */
    @AfterViews
    public void init() {
        setupToolbar("OTP");
        if (getIntent() != null && getIntent().getStringExtra("from").equalsIgnoreCase("profile")) {
            ResendOTP();
        }
    }

    /**
     * The title is shown in the custom txtTitle, so the action bar's own title is blanked and its
     * up/home button is turned off. Going back is left to imgBack.
     */
    private void setupToolbar(String strTitle) {
        setSupportActionBar(toolbar);
        txtTitle.setText(strTitle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    /**
     * Back and Cancel both leave through onBackPressed without calling setResult, so the caller
     * gets Android's default cancelled result.
     */
    @Click(R.id.imgBack)
    public void imgBack() {
        onBackPressed();
    }

    @Click(R.id.txtCancel)
    public void txtCancel() {
        onBackPressed();
    }

    @Click(R.id.txtResendOtp)
    public void txtResendOtp() {
        ResendOTP();
    }

    /**
     * Requests a code for the phone_number, country_code and vendor_id extras. The Resend button
     * stays disabled while the call is in flight so a second request can't overlap. It is enabled
     * again on both the success and failure paths.
     */
    private void ResendOTP() {
        if (Utility.checkInternetConnection(ChangeMobileOTPActivity.this)) {
            txtResendOtp.setEnabled(false);
            messageUtil.showProgressDialog(ChangeMobileOTPActivity.this);
            Map<String, String> map = new HashMap<>();
            map.put("phone_number", getIntent().getStringExtra("phone_number"));
            map.put("country_code", getIntent().getStringExtra("country_code"));
            map.put("vendor_id", getIntent().getStringExtra("vendor_id"));
            RetrofitClient.getInstance().getmRestClient().sendOTP(map, new Callback<OTPResponse>() {
                @Override
                public void success(OTPResponse otpResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    txtResendOtp.setEnabled(true);
                    // HTTP 201 logs the vendor out
                    if (response.getStatus() == 201) {
                        Utility.doLogout(ChangeMobileOTPActivity.this);
                    } else {
                        txtResendOtp.setEnabled(true);
                        // The status is compared ignoring case. Any value other than "fail" or
                        // "success" dismisses the dialog and shows nothing.
                        if (otpResponse.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.showErrorToast(otpResponse.getMessage());
                        } else if (otpResponse.getStatus().equalsIgnoreCase("success")) {
                            messageUtil.showSuccessToast(otpResponse.getMessage());
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    txtResendOtp.setEnabled(true);
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            FragmentManager fm = getSupportFragmentManager();
            // Code 1 makes tryAgain call ResendOTP again once the user retries.
            NoInternetDialog alertDialog = new NoInternetDialog(ChangeMobileOTPActivity.this, this, 1);
            alertDialog.show(fm, "");
        }
    }

    @Click(R.id.txtSubmit)
    public void txtSubmit() {
        verifyOtp();
    }

    /**
     * Requests a code through the RecieveOTP endpoint, sending a "mobile" extra instead of a phone
     * number and country code. Button handling, the 201 logout and the toasts match ResendOTP, and
     * its offline retry code is 4.
     */
    private void ResendOTPSocial() {
        if (Utility.checkInternetConnection(ChangeMobileOTPActivity.this)) {
            txtResendOtp.setEnabled(false);
            messageUtil.showProgressDialog(ChangeMobileOTPActivity.this);
            Map<String, String> map = new HashMap<>();
            map.put("mobile", getIntent().getStringExtra("mobile"));
            map.put("vendor_id", getIntent().getStringExtra("vernder_id"));
            RetrofitClient.getInstance().getmRestClient().RecieveOTP(map, new Callback<ReceiveOtpResponse>() {
                @Override
                public void success(ReceiveOtpResponse receiveOtpResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    txtResendOtp.setEnabled(true);
                    if (response.getStatus() == 201) {
                        Utility.doLogout(ChangeMobileOTPActivity.this);
                    } else {
                        txtResendOtp.setEnabled(true);
                        if (receiveOtpResponse.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.showErrorToast(receiveOtpResponse.getMessage());
                        } else if (receiveOtpResponse.getStatus().equalsIgnoreCase("success")) {
                            messageUtil.showSuccessToast(receiveOtpResponse.getMessage());
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    txtResendOtp.setEnabled(true);
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            FragmentManager fm = getSupportFragmentManager();
            NoInternetDialog alertDialog = new NoInternetDialog(ChangeMobileOTPActivity.this, this, 4);
            alertDialog.show(fm, "");
        }
    }

    /**
     * An empty pin shows a toast and sends nothing. Otherwise Submit is disabled until the answer
     * arrives, and the pin is posted with the number and vendor id taken from the intent.
     */
    public void verifyOtp() {
        if (pinView.getText().toString().isEmpty()) {
            messageUtil.showErrorToast(getResources().getString(R.string.please_enter_otp));
        } else if (Utility.checkInternetConnection(ChangeMobileOTPActivity.this)) {
            txtSubmit.setEnabled(false);
            messageUtil.showProgressDialog(ChangeMobileOTPActivity.this);
            Map<String, String> map = new HashMap<>();
            map.put("otp", pinView.getText().toString());
            // The server field is "mobile", but its value comes from the "phone_number" extra, the
            // same number ResendOTP asked a code for.
            map.put("mobile", getIntent().getStringExtra("phone_number"));
            map.put("vendor_id", getIntent().getStringExtra("vendor_id"));
            RetrofitClient.getInstance().getmRestClient().OPTVerfication(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    // On 201 Submit stays disabled, because doLogout is leaving this screen.
                    if (response.getStatus() == 201) {
                        Utility.doLogout(ChangeMobileOTPActivity.this);
                    } else {
                        txtSubmit.setEnabled(true);
                        if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.showErrorToast(successResponse.getMessage());
                        } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                            // The profile request is only built after the server accepts the code.
                            // A "fail" answer shows the server's message and re-enables Submit for
                            // another try.
                            ProfileUpdated();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    txtSubmit.setEnabled(true);
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            FragmentManager fm = getSupportFragmentManager();
            NoInternetDialog alertDialog = new NoInternetDialog(ChangeMobileOTPActivity.this, this, 2);
            alertDialog.show(fm, "");
        }
    }

    // Retries the request whose code was handed to the no-internet dialog
    @Override
    public void tryAgain(int code) {
        // Any code other than 1 to 4 is ignored.
        switch (code) {
            case 1:
                ResendOTP();
                break;
            case 2:
                verifyOtp();
                break;
            case 3:
                ProfileUpdated();
                break;
            case 4:
                ResendOTPSocial();
                break;
        }
    }

    /**
     * Sends the full vendor profile as one multipart request. Text fields go as text/plain parts
     * in the map, and files are collected in imgPaths. This call uses the retrofit2 ApiClient with
     * enqueue, while the OTP calls use the older callback client.
     */
    private void ProfileUpdated() {
        if (Utility.checkInternetConnection(ChangeMobileOTPActivity.this)) {

            ArrayList<MultipartBody.Part> imgPaths = new ArrayList<>();
            Map<String, RequestBody> map = new HashMap<>();
            messageUtil.showProgressDialog(ChangeMobileOTPActivity.this);
            // The vendor id comes from the cached login value in fastSave, not from an intent
            // extra.
            map.put("vendor_id", RequestBody.create(MediaType.parse("text/plain"), fastSave.getString("com.zaltefen.cojek_vuser_id")));
            map.put("phone_number", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("phone_number")));
            map.put("country_code", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("country_code")));
            map.put("firstname", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("firstname")));
            map.put("lastname", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("lastname")));
            map.put("email", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("email")));
            map.put("vendor_status", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("vendor_status")));
            map.put("address_line_1", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("address_line_1")));
            map.put("latitude", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("latitude")));
            map.put("longitude", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("longitude")));
            map.put("city", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("city")));
            map.put("state", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("state")));
            map.put("country", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("country")));
            map.put("pincode", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("pincode")));
            String subcat_id = "";
            // sub_category_id is only sent when the adapter's shared static list has entries. The
            // entries are joined with commas, so a list holding 3 and 7 is sent as "3,7".
            if (ProfileServicesAdapter.sub_categories_id.size() > 0) {
                Log.d("TAG", "ProfileUpdated: "+ProfileServicesAdapter.sub_categories_id);
                subcat_id = TextUtils.join(",", ProfileServicesAdapter.sub_categories_id);
                map.put("sub_category_id", RequestBody.create(MediaType.parse("text/plain"), subcat_id));
            }
            Log.d("TAG", "ProfileUpdated: "+subcat_id);

            // An empty vendor_photo extra adds no photo part. A non-empty one is read as a file
            // path and attached under the name "vendor_photo".
            if (!getIntent().getStringExtra("vendor_photo").equalsIgnoreCase("")) {
                imgPaths.add(Utility.prepareFilePartNew(ChangeMobileOTPActivity.this, "vendor_photo", getIntent().getStringExtra("vendor_photo")));
            }

            map.put("monday_time_slots", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("monday")));
            map.put("tuesday_time_slots", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("tuesday")));
            map.put("wednesday_time_slots", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("wednesday")));
            map.put("thursday_time_slots", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("thursday")));
            map.put("friday_time_slots", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("friday")));
            map.put("saturday_time_slots", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("saturday")));
            map.put("sunday_time_slots", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("sunday")));
            map.put("price_per_hour", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("price_per_hour")));
            map.put("summary", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("summary")));
            // The extra is named "work_exp", but the server field is "work_experience".
            map.put("work_experience", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("work_exp")));
            map.put("currency_name", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("currency_name")));
            map.put("currency_symbol", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("currency_symbol")));
            map.put("vendor_onoff", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("vendor_onoff")));
            // Each document path becomes a compressed file part with an indexed name. Two paths
            // are sent as category_doc[0] and category_doc[1], in list order.
            ArrayList<String> categoryDocPaths = (ArrayList<String>) getIntent().getSerializableExtra("category_doc");
            if (categoryDocPaths.size() > 0) {
                for (int i = 0; i < categoryDocPaths.size(); i++) {
                    imgPaths.add(Utility.prepareFilePartWithCompress(ChangeMobileOTPActivity.this, "category_doc[" + i + "]", categoryDocPaths.get(i)));
                    Log.d("TAG", "ProfileUpdated: " + categoryDocPaths.get(i));
                }
            }

            map.put("hidden_categories", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("hidden_categories")));

            map.put("removed_Categories", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("removed_Categories")));
            map.put("new_category", RequestBody.create(MediaType.parse("text/plain"), getIntent().getStringExtra("new_category")));


            // Files and the field map are sent together. enqueue runs the request in the
            // background and delivers the result to the callback below.
            Call<ProfileUpdateResponse> call = ApiClient.getApiInterface().VendorProfileUpdate(imgPaths, map);
            Log.d("request", "---- Request -----" + map.toString());
            call.enqueue(new retrofit2.Callback<ProfileUpdateResponse>() {
                @Override
                public void onResponse(Call<ProfileUpdateResponse> call, retrofit2.Response<ProfileUpdateResponse> response) {
                    // retrofit2 gives a null body when the HTTP status is not successful, so that
                    // case shows the generic request_failed message.
                    if (response.body() == null) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(getResources().getString(R.string.request_failed));
                    } else if (response.body().getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(response.body().getMessage());
                    } else if (response.body().getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(response.body().getMessage());
                        // Only the "success" branch updates local state. It overwrites the cached
                        // name, email, mobile, id and photo with what the server returned.
                        fastSave.saveString("com.zaltefen.cojek_vuser_f_name", response.body().getProfileUpdateData().getFirstname());
                        fastSave.saveString("com.zaltefen.cojek_vuser_l_name", response.body().getProfileUpdateData().getLastname());
                        fastSave.saveString("com.zaltefen.cojek_vuser_email", response.body().getProfileUpdateData().getEmail());
                        fastSave.saveString("com.zaltefen.cojek_vuser_mobile", response.body().getProfileUpdateData().getPhoneNumber());
                        fastSave.saveString("com.zaltefen.cojek_vuser_id", response.body().getProfileUpdateData().getVendorId());
                        fastSave.saveString("com.zaltefen.cojek_vuser_img", response.body().getProfileUpdateData().getVendorPhoto());
                        // The flag is true only when the server sends exactly "1", ignoring case;
                        // any other value stores false.
                        fastSave.saveBoolean("is_profile_updated", response.body().getProfileUpdateData().getIs_profile_updated().equalsIgnoreCase("1") ? true : false);
                        // The currency comes from the intent extras, not the response. It is also
                        // copied into the static Constant.USER_CURRENCY_SYMBOL so other screens
                        // read the new symbol at once.
                        fastSave.saveString("user_currecny_name", getIntent().getStringExtra("currency_name"));
                        fastSave.saveString("user_currecny_symbol", getIntent().getStringExtra("currency_symbol"));
                        Constant.USER_CURRENCY_SYMBOL = getIntent().getStringExtra("currency_symbol");

                        // The starting activity receives UpdateProfileActivity.OTP_REFRESH as the
                        // result code, and then this screen closes.
                        setResult(UpdateProfileActivity.OTP_REFRESH);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<ProfileUpdateResponse> call, Throwable t) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast(getResources().getString(R.string.request_failed));
                }
            });

        } else {
            FragmentManager fm = getSupportFragmentManager();
            // Code 3 retries ProfileUpdated directly, so the already verified code is not sent
            // again.
            NoInternetDialog alertDialog = new NoInternetDialog(ChangeMobileOTPActivity.this, this, 3);
            alertDialog.show(fm, "");
        }
    }
}
