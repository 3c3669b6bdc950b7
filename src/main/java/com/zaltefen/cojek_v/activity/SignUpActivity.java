/*
 * Runs the provider sign-up screen: it fills names and email from the launching intent, tracks the
 * country code, the pickup or in-house choice and the terms state, checks the form, and posts it
 * to the registration endpoint. At startup init checks the fine location permission and, when it
 * is already granted, reads the last known location into fastSave. registerProvider later reads
 * latitude and longitude back from fastSave for the request. A successful reply stores the
 * returned profile and token in fastSave and moves on to OTPActivity_, while a failure enables the
 * button again and shows a toast. The view fields are assigned by the SignUpActivity_ subclass
 * before init runs.
 */
package com.zaltefen.cojek_v.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.FilePicker.FilePickerBuilder;
import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.adapter.WorkExperinceCategoriesAdapter;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.CustomEditText;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.ModelLogin.Login;
import com.zaltefen.cojek_v.model.workexperience.WorkExpericentData;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.utills.Utility;
import com.zaltefen.cojek_v.utills.Validator;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.hbb20.CountryCodePicker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignUpActivity extends BaseActivity implements LocationListener, tryAgain {
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    /**
     * Set from the "photo" intent extra or from a single picked image, and set to null after a
     * successful registration; being static, the value is shared across instances and outlives
     * this activity.
     */
    public static String picturePath = "";
    public static WorkExperinceCategoriesAdapter categories_adapter;
    /**
     * Assigned while SignUpActivity_ binds views; being static, it holds the view from the most
     * recently bound instance.
     */
    public static RecyclerView recycler_categories;
    CustomBoldTextView txtTitle;
    Toolbar toolbar;
    ImageView imgBack;
    CustomEditText edt_username;
    CustomEditText edt_firstname;
    CustomEditText edt_lastname;
    CustomEditText edit_email;
    CustomEditText edt_mobile;
    CustomEditText edt_password;
    CustomEditText edt_confirmpassword;
    CustomBoldTextView txt_signup;
    CustomBoldTextView txtUploadDoc;
    CheckBox chk_agree_privacy;
    CheckBox chk_pickup;
    CheckBox chk_inhouse;
    /**
     * The login type is "Pick-Up" or "In-House" once a checkbox handler runs. The terms flag stays
     * null until the terms checkbox first changes, and txt_signup treats null the same as "false".
     */
    String str_chk_login_type, str_check_terms;
    public CountryCodePicker country_picker;
    public String str_subcategories_id = "1";
    ArrayList<WorkExpericentData> categories_arraylist;
    LocationManager locationManager;
    ArrayList<String> filePath = new ArrayList<>();
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private boolean mLocationPermissionGranted;
    private Location mLastKnownLocation;
    private ArrayList<String> photoPath = new ArrayList<>();
    Context context = this;
    private int count = 0;
    private static final int CUSTOM_REQUEST_CODE = 532;
    /**
     * Starts as "91" with no plus sign; after the user picks a country it holds the picker's value
     * with a plus, for example "+44", and is sent as country_code.
     */
    String str_countrycode, str_serviceType;

    /**
     * Runs from SignUpActivity_.onViewChanged, after every view field is assigned.
     * getLocationPermission must come before getDeviceLocation, because the latter does nothing
     * unless the permission flag is already set.
     */
    public void init() {

        setupToolbar("Sign Up");
        chk_agree_privacy.setText(Html.fromHtml("I agree <a href='#' > Terms and Conditions</a>"));
        chk_agree_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        getLocationPermission();
        getDeviceLocation();

        if (getIntent().getStringExtra("f_name") != null) {
            edt_firstname.setText(getIntent().getStringExtra("f_name"));
        }
        if (getIntent().getStringExtra("email") != null) {
            edit_email.setText(getIntent().getStringExtra("email"));
        }
        if (getIntent().getStringExtra("l_name") != null) {
            edt_lastname.setText(getIntent().getStringExtra("l_name"));
        }
        if (getIntent().getStringExtra("photo") != null) {
            picturePath = getIntent().getStringExtra("photo");

        }
        str_countrycode = String.valueOf(91);
        // Integer.parseInt accepts a leading plus sign, so "+91" parses to 91, which matches the
        // default stored in str_countrycode.
        country_picker.setCountryForPhoneCode(Integer.parseInt("+91"));
        country_picker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                str_countrycode = country_picker.getSelectedCountryCodeWithPlus();
            }
        });
        edt_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged (Editable s) {
                String text = s.toString();
                // A mobile number may not start with a leading zero
                if (text.startsWith("0")){
                    // Clearing the field fires afterTextChanged again with empty text, which does
                    // not start with "0", so the watcher does not loop. For example, pasting
                    // "09876543210" empties the whole field rather than dropping only the zero.
                    edt_mobile.setText("");
                }

            }
        });
        categories_arraylist = new ArrayList<>();
        // Only the checkbox's state from the layout can make this branch run. If pickup starts
        // checked, the login type defaults to "Pick-Up"; otherwise it stays null until a checkbox
        // is tapped.
        if (chk_pickup.isChecked()) {
            chk_pickup.setChecked(true);
            chk_inhouse.setChecked(false);
            str_chk_login_type = "Pick-Up";
        } else {
            chk_pickup.setChecked(false);
        }
    }

    /**
     * When storage permission is missing, EasyPermissions asks for it under CUSTOM_REQUEST_CODE,
     * and the picker is not opened during this call.
     */
    public void txtUploadDoc() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            pickPhoto();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_photo_picker), CUSTOM_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * The picker allows one photo and pre-selects the paths in filePath. Its result returns to
     * onActivityResult under CUSTOM_REQUEST_CODE.
     */
    private void pickPhoto() {
        FilePickerBuilder.getInstance()
                .setMaxCount(1)
                .setSelectedFiles(filePath)
                .setActivityTheme(R.style.FilePickerTheme)
                .setActivityTitle(getResources().getString(R.string.selct_media))
                .enableVideoPicker(false)
                .enableCameraSupport(true)
                .showGifs(true)
                .showFolderView(false)
                .enableSelectAll(true)
                .enableImagePicker(true)
                .setCameraPlaceholder(R.drawable.custom_camera)
                .pickPhoto(SignUpActivity.this, CUSTOM_REQUEST_CODE);
    }


    /**
     * The action bar title is blanked so that only txtTitle shows the text. Home/up is disabled,
     * so the way back is imgBack.
     */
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
     * Called from a checked-change listener, so the box has already flipped when this runs.
     * setChecked with the state the box already has fires no second change, so this does not
     * recurse.
     */
    public void chk_agree_privacy() {
        if (chk_agree_privacy.isChecked()) {
            chk_agree_privacy.setChecked(true);
            str_check_terms = "true";
        } else {
            str_check_terms = "false";
            chk_agree_privacy.setChecked(false);
        }
    }

    public void chk_pickup() {
        // Forcing this box on and the other off makes the pair act like radio buttons, so tapping
        // an already checked box leaves it checked.
        chk_pickup.setChecked(true);
        chk_inhouse.setChecked(false);
        str_chk_login_type = "Pick-Up";

    }
    public void chk_inhouse() {
        chk_inhouse.setChecked(true);
        chk_pickup.setChecked(false);
        str_chk_login_type = "In-House";
    }

    public void imgBack() {
        onBackPressed();
    }


    /**
     * Checks run in order: the first failing field gets focus and an error, and nothing is sent.
     * For example, a mobile of "98765" (5 digits, under 10) is reported even if the password is
     * also empty. registerProvider runs only when every field passes and the terms flag equals
     * "true" ignoring case; a null or "false" flag gives the same toast.
     */
    public void txt_signup() {
        if (edt_username.getText().toString().isEmpty()) {
            edt_username.requestFocus();
            edt_username.setError("Please enter username");
        } else if (edt_firstname.getText().toString().isEmpty()) {
            edt_firstname.requestFocus();
            edt_firstname.setError("Please enter first name");
        } else if (edt_lastname.getText().toString().isEmpty()) {
            edt_lastname.requestFocus();
            edt_lastname.setError("Please enter last name");
        } else if (edit_email.getText().toString().isEmpty()) {
            edit_email.requestFocus();
            edit_email.setError("Please enter email id");
        } else if (!Validator.isValidEmail(edit_email.getText().toString())) {
            edit_email.requestFocus();
            edit_email.setError("Please enter valid email");
        } else if (edt_mobile.getText().toString().isEmpty()) {
            edt_mobile.requestFocus();
            edt_mobile.setError("Please enter mobile no");
        } else if (edt_mobile.getText().toString().length() < 10) {
            edt_mobile.requestFocus();
            edt_mobile.setError("Please enter valid mobile number");
        } else if (edt_password.getText().toString().isEmpty()) {
            edt_password.requestFocus();
            edt_password.setError("Please enter password");
        } else if (edt_password.getText().toString().length() < 6) {
            edt_password.requestFocus();
            edt_password.setError("Please enter password (minimum 6 character)");
        } else if (edt_confirmpassword.getText().toString().isEmpty()) {
            edt_confirmpassword.requestFocus();
            edt_confirmpassword.setError("Please enter confirm password");
        } else if (edt_confirmpassword.getText().toString().length() < 6) {
            edt_confirmpassword.requestFocus();
            edt_confirmpassword.setError("Valid password required(minimum 6 character)");
        } else if (!edt_password.getText().toString().equals(edt_confirmpassword.getText().toString())) {
            edt_confirmpassword.requestFocus();
            edt_confirmpassword.setError("Password doesn't match");
        } else if (str_check_terms != null) {
            if (str_check_terms.equalsIgnoreCase("true")) {
                registerProvider();
            } else {
                messageUtil.showErrorToast("Please select terms and condition");
            }
        } else {
            messageUtil.showErrorToast("Please select terms and condition");
        }
    }

    /**
     * The button stays disabled until the server answers, so repeated taps cannot send a second
     * request. Offline, it is enabled again at once.
     */
    private void registerProvider() {
        txt_signup.setEnabled(false);
        // When offline, the button is enabled again and a NoInternetDialog is created with code 1;
        // its retry comes back through tryAgain.
        if (Utility.checkInternetConnection(this)) {
            new ArrayList<>();
            Map<String, String> map = new HashMap<>();
            messageUtil.showProgressDialog(this);
            map.put("username", edt_username.getText().toString());
            map.put("firstname", edt_firstname.getText().toString());
            map.put("lastname", edt_lastname.getText().toString());
            map.put("email", edit_email.getText().toString());
            map.put("country_code", str_countrycode);
            map.put("mobile", edt_mobile.getText().toString());
            map.put("password", edt_password.getText().toString());
            map.put("device_type", "android");
            map.put("vendor_status", "");
            map.put("sub_category_id", "");
            // Latitude and longitude come from the keys that getDeviceLocation writes.
            map.put("latitude", fastSave.getString("com.zaltefen.cojek_vLOCATION_LATITUDE"));
            map.put("longitude", fastSave.getString("com.zaltefen.cojek_vLOCATION_LONGITUDE"));
            RetrofitClient.getInstance().getmRestClientWithoutAuth().Register(map, new Callback<Login>() {

                @Override
                public void success(Login login, Response response) {
                    txt_signup.setEnabled(true);
                    // The status is compared ignoring case. "fail" shows the server's message, and
                    // "success" stores the profile and opens the OTP screen.
                    if (login.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(login.getMessage());

                    } else if (login.getStatus().equalsIgnoreCase("success")) {
                        Log.d("TAG", "success:............... " + response.getStatus());
                        messageUtil.hideProgressDialog();

                        // The returned profile, verification flag and access token are kept in
                        // fastSave under fixed keys for later screens.
                        SignUpActivity.this.fastSave.saveString("com.zaltefen.cojek_vuser_f_name", login.getData().getFirstname());
                        SignUpActivity.this.fastSave.saveString("com.zaltefen.cojek_vuser_l_name", login.getData().getLastname());
                        SignUpActivity.this.fastSave.saveString("com.zaltefen.cojek_vuser_email", login.getData().getEmail());
                        SignUpActivity.this.fastSave.saveString("com.zaltefen.cojek_vuser_mobile", login.getData().getPhoneNumber());
                        SignUpActivity.this.fastSave.saveString("com.zaltefen.cojek_vuser_id", login.getData().getVendor_id());
                        SignUpActivity.this.fastSave.saveString("com.zaltefen.cojek_vuser_img", login.getData().getVendorPhoto());
                        SignUpActivity.this.fastSave.saveString("PROVIDER_ACTIVE_STATUS", login.getData().getVendorOnoff());
                        SignUpActivity.this.fastSave.saveString("PROVIDER_LOGIN_TYPE", login.getData().getLoginType());
                        SignUpActivity.this.fastSave.saveString("com.zaltefen.cojek_vuser_Verified", login.getData().getIsVerified());
                        SignUpActivity.this.fastSave.saveString("access_token", login.getData().getToken());
                        // Clearing the static path means a later sign-up does not carry over this
                        // photo.
                        SignUpActivity.picturePath = null;
                        SignUpActivity.this.fastSave.saveString("BANK_TYPE_SCREEN_STATUS", "login");

                        Intent i = new Intent(SignUpActivity.this, OTPActivity_.class);
                        i.putExtra("vernder_id", login.getData().getVendor_id());
                        i.putExtra("mobile", login.getData().getPhoneNumber());
                        i.putExtra("from", "sign_up");
                        // Concatenating with "" turns the OTP into a string, and a null OTP
                        // becomes the text "null".
                        i.putExtra("otp", login.getData().getOtp() + "");
                        startActivity(i);
                        // finish removes the sign-up screen, so going back from the OTP screen
                        // does not return to this form.
                        finish();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    txt_signup.setEnabled(true);
                    Log.d("TAG", "onFailure: " + error.getLocalizedMessage());
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast(getResources().getString(R.string.request_failed));
                }
            });
            // Only this log line uses the copy, which drops the password. It is built after the
            // request has been sent.
            Map<String, String> logMap = new HashMap<>(map);
            logMap.remove("password");
            Log.d("request", "---- Request -----" + logMap.toString());
        } else {
            txt_signup.setEnabled(true);
            NoInternetDialog dialog = new NoInternetDialog(this, this, 1);
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CUSTOM_REQUEST_CODE && resultCode == RESULT_OK && data != null) {

            photoPath = new ArrayList<>();
            photoPath.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            // Only a selection of exactly one path updates picturePath, which matches
            // setMaxCount(1); an empty selection keeps the previous path.
            if (photoPath.size() == 1) {
                picturePath = photoPath.get(0);
                Log.d("icon", "-------" + new File(photoPath.get(0)));
            }
        }
    }

    /**
     * These listener callbacks do nothing; the screen's coordinates come from the one-time fused
     * client read in getDeviceLocation.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Gets the last known location of the device and stores its coordinates.
     */
    private void getDeviceLocation() {
        /*
         * Get the most recent location of the device, which may be null in rare
         * cases when a location is not available.
         */
        try {
            // The flag is set only by getLocationPermission or onRequestPermissionsResult. When it
            // is false, no coordinates are stored, and registration sends whatever fastSave
            // returns for those keys.
            if (mLocationPermissionGranted) {

                @SuppressLint("MissingPermission") Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
                // The task completes asynchronously, and because this listener is tied to the
                // activity, the Tasks API drops it once the activity stops.
                locationResult.addOnCompleteListener(this, new OnCompleteListener<Location>() {
                    @Override
                    public void onComplete(@NonNull Task<Location> task) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        if (task.isSuccessful()) {
                            mLastKnownLocation = task.getResult();

                            if (mLastKnownLocation != null) {
                                Double Lat = mLastKnownLocation.getLatitude();
                                Double Lon = mLastKnownLocation.getLongitude();
                                String strAdd = null;
                                Geocoder geocoder = new Geocoder(SignUpActivity.this, Locale.getDefault());
                                try {
                                    Log.e("latitude", "inside latitude--" + Lat);
                                    // Asks for one address; the parts are kept only in local
                                    // variables. An IOException is logged, and the coordinates are
                                    // still saved afterwards.
                                    List<Address> addresses = geocoder.getFromLocation(Lat, Lon, 1);
                                    if (addresses != null && addresses.size() > 0) {
                                        strAdd = addresses.get(0).getAddressLine(0);
                                        String city = addresses.get(0).getLocality();
                                        String state = addresses.get(0).getAdminArea();
                                        String country = addresses.get(0).getCountryName();
                                        String postalCode = addresses.get(0).getPostalCode();
                                        String knownName = addresses.get(0).getFeatureName();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                if (Lat != null && Lon != null) {
                                    // For example, a latitude of 12.9716 is stored as the string
                                    // "12.9716", which registerProvider sends as-is.
                                    fastSave.saveString("com.zaltefen.cojek_vLOCATION_LATITUDE", String.valueOf(mLastKnownLocation.getLatitude()));
                                    fastSave.saveString("com.zaltefen.cojek_vLOCATION_LONGITUDE", String.valueOf(mLastKnownLocation.getLongitude()));
                                } else {
                                    getDeviceLocation();
                                }

                            }
                        }
                    }
                });
            } else {
                Log.d("@permision", "========  Permision not found =========");
            }
        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        }
    }


    /**
     * Only checks an existing grant and sets the flag to true; it never requests the permission
     * and never sets the flag to false.
     */
    private void getLocationPermission() {
        /*
         * Checks whether the fine location permission has already been granted.
         */
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The flag is cleared first and set again only for request code 1 with a granted first
        // result. A cancelled request has empty arrays and leaves it false.
        mLocationPermissionGranted = false;
        switch (requestCode) {
            case PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLocationPermissionGranted = true;
                }
            }
        }
    }


    @Override
    public void tryAgain(int code) {
        // Code 1 is the value registerProvider passes to NoInternetDialog, so this retries
        // registration.
        if (code == 1) {
            registerProvider();
        }
    }
}
