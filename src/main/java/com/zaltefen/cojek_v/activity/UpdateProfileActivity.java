/*
 * Loads a vendor's service categories and profile from the server, shows them in an editable form,
 * and saves the edits back as one multipart request. Startup runs in a fixed order: toolbar,
 * intent data, location permission and GPS requests, then getCategoriesDocumentList, whose success
 * handler calls getProfileDetails to fill the form. Saving goes straight to ProfileUpdated when
 * the mobile number is unchanged. When the number has changed, every value is passed as extras to
 * the OTP screen instead. Static fields hold state that the adapters and the OTP screen share:
 * coordinates, the seven day time-slot id lists and the selected subcategory ids kept in
 * ProfileServicesAdapter.
 */
package com.zaltefen.cojek_v.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltefen.cojek_v.FilePicker.FilePickerBuilder;
import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.adapter.ImageAdapter;
import com.zaltefen.cojek_v.adapter.ProfileServicesAdapter;
import com.zaltefen.cojek_v.adapter.TimeslotAdapter;
import com.zaltefen.cojek_v.custom.CircleImageView;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.CustomEditText;
import com.zaltefen.cojek_v.custom.FastSave;
import com.zaltefen.cojek_v.custom.GetAddress.SelectLocationActivity;
import com.zaltefen.cojek_v.custom.GetAddress.util.UserData;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.custom.currencypicker.CurrencyPicker;
import com.zaltefen.cojek_v.custom.currencypicker.CurrencyPickerListener;
import com.zaltefen.cojek_v.interfaces.SelectTimeSlot;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.ProfileCategoriesDoument.ProfileCategoriesData;
import com.zaltefen.cojek_v.model.ProfileCategoriesDoument.ProfileCategoriesDocumentResponse;
import com.zaltefen.cojek_v.model.ProfileCategoriesDoument.TimeSlotDatum;
import com.zaltefen.cojek_v.model.TempDocument;
import com.zaltefen.cojek_v.model.vendor_profile_detail.VendorprofileResponse;
import com.zaltefen.cojek_v.model.vendor_profile_update.ProfileUpdateResponse;
import com.zaltefen.cojek_v.model.vendorcategoriesdocumentupload.VendorCategoriesDocumentUpload;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.net.fileuploadservices.ApiClient;
import com.zaltefen.cojek_v.utills.Constant;
import com.zaltefen.cojek_v.utills.Utility;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.Click;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;

public class UpdateProfileActivity extends BaseActivity implements tryAgain, SelectTimeSlot {
    /**
     * Request code for the profile photo picker, read in onActivityResult. It is also the
     * EasyPermissions request code when storage permission is asked for, both from img_profile and
     * from txtUploadDoc.
     */
    public static final int CUSTOM_REQUEST_CODE = 532;
    /**
     * Request code for the document picker. Its result appends the picked files to documentPath
     * and documents rather than replacing them.
     */
    public static final int CUSTOM_REQUEST_DOC_CODE = 533;
    /**
     * Sent as the request code when the OTP screen starts. onActivityResult compares it with
     * resultCode, not requestCode, so the profile reloads only when the OTP screen finishes with
     * result code 534.
     */
    public final static int OTP_REFRESH = 534;
    /**
     * Passed to requestPermissions. onRequestPermissionsResult does not check the code or the
     * grant result before it retries the location setup.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;

    /**
     * Static, so the adapter and list outlive one activity instance within the process. expandlv
     * must be bound before the categories response arrives, because the success handler sets its
     * adapter and visibility.
     */
    public static ProfileServicesAdapter expandadapter;
    public static RecyclerView expandlv;
    /**
     * str_picture_Profile is the local path of a newly picked profile photo; while it is empty, no
     * photo part is sent. str_vendor_status is "Pick-Up", "In-House" or empty, and the two
     * checkbox handlers and the profile load set it.
     */
    public static String str_picture_Profile = "", str_documentPath = "", str_vendor_status = "";
    /**
     * filePath is given to both pickers as the preselected files. photoPath holds the latest
     * picker result and is replaced on each result.
     */
    public static ArrayList<String> filePath = new ArrayList<>(), photoPath = new ArrayList<>();
    /**
     * A value of 0.0 means no position yet. The location callbacks write only while curr_lat is
     * still 0.0, while the server profile, getDeviceLocation and the address picker overwrite both
     * values outright.
     */
    public static double curr_lat = 0.0, curr_long = 0.0;
    public static String current_mobile;
    /**
     * Each list holds time-slot id strings for one weekday. getProfileDetails replaces them,
     * selectTimeSlot edits them in place, and findTimeSlotIDs joins them for sending, e.g.
     * ["3","7"] becomes "3,7".
     */
    public static ArrayList<String> mondayIds = new ArrayList<>(), tuesdayIds = new ArrayList<>(),
            wednesdayIds = new ArrayList<>(), thursdayIds = new ArrayList<>(), fridayIds = new ArrayList<>(),
            saturdayIds = new ArrayList<>(), sundayIds = new ArrayList<>();
    /**
     * Local paths of documents picked since the last successful save. ProfileUpdated uploads them
     * as category_doc parts, and a successful save or an OTP refresh empties the list.
     */
    public ArrayList<String> documentPath = new ArrayList<>();
    /**
     * Backing list for ImageAdapter, mixing server documents tagged "api" with newly picked files
     * tagged "local".
     */
    public ArrayList<TempDocument> documents = new ArrayList<>();
    Toolbar toolbar;
    public CountryCodePicker country_picker;
    CurrencyPicker picker;
    ImageAdapter imageAdapter;
    RecyclerView rvImages;
    private TimeslotAdapter mondayAdapter, tuesdayAdapter, wednesdayAdapter, thursdayAdapter, fridayAdapter, saturdayAdapter, sundayAdapter;
    ImageView imgBack;
    CircleImageView img_profile;
    Spinner spCurrency;
    CheckBox chk_pickup, chk_inhouse, chk_onoff;
    CustomBoldTextView txtTitle, txtCancel, txtUpdate, txtUploadDoc, txtPickCurrency, txtPickCurrencyTitle;
    CustomEditText edt_summary, edt_work_exp, edit_fname, edit_lname, edit_email, edit_mobile, edit_Address, edt_priceperhour;
    LocationRequest mLocationRequest;
    RelativeLayout rlMain;
    /**
     * The "sign_up" value changes several behaviours. Back and cancel show a dialog instead of
     * leaving, a service must be selected before saving, and the bank details screen opens after
     * the profile reloads.
     */
    String from = "profile";
    /**
     * Filled from the categories response: parentArrayList feeds ProfileServicesAdapter and
     * timeSlotData feeds every day adapter in the time-slot dialog.
     */
    ArrayList<ProfileCategoriesData> parentArrayList = new ArrayList<>();
    ArrayList<TimeSlotDatum> timeSlotData = new ArrayList<>();
    Context context = this;
    /**
     * Set to true only inside getLocationPermission when the permission is already held; a later
     * grant does not change it.
     */
    private boolean mLocationPermissionGranted;
    /**
     * Provides the entry point to the Fused Location Provider API.
     */
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Separate from mFusedLocationProviderClient. This client owns the continuous updates
     * registered in getLocationAndUpdates and removed in onDestroy.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    private LocationSettingsRequest mLocationSettingsRequest;
    private SettingsClient mSettingsClient;
    private int count = 0;
    /**
     * Comma-joined subcategory ids that were selected when categories last loaded, for example
     * "12,15". It is sent unchanged and is the baseline findRemovedCategorieS compares against.
     */
    private String hidden_categories = "";
    private String removed_Categories = "";
    private String str_countrycode = "";
    private String state = "";
    private String pincode = "";
    private String city = "";
    private String coutry = "";
    String previous_mobile;
    /**
     * Set only by the spinner listener. The save request sends currency_name and currency_symbol
     * instead, which the currency picker or the server profile set.
     */
    private String selected_currency = "";
    /**
     * Defaults to USD and $ so a currency is always present. The picker, the server profile or
     * setDefaultCurrency overwrite them.
     */
    private String currency_name = "USD";
    private String currency_symbol = "$";

    /**
     * Every view field must already be bound when this runs, since it dereferences them directly.
     * getIntentData comes first because later handlers branch on from.
     */
    public void init() {
        setupToolbar(getString(R.string.profile_title));
        getIntentData();
        // On a first run, the permission dialog is still pending here, so getDeviceLocation finds
        // the flag false and does nothing. A later fetch comes from the settings-check success
        // inside EnableGPSAutoMaticallyNew.
        getLocationPermission();
        getDeviceLocation();

        EnableGPSAutoMaticallyNew();
        // Registers continuous updates only if permission is held now. Otherwise the permission
        // callback calls this again.
        getLocationAndUpdates();

        // Starts the network chain: categories first, then the profile details inside its success
        // handler.
        getCategoriesDocumentList();
        photoPath = new ArrayList<>();
        String[] currency = getResources().getStringArray(R.array.currency);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, currency);

        spCurrency.setAdapter(adapter);
        spCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the spinner's current item rather than using the index argument; both
                // identify the same row.
                selected_currency = (String) spCurrency.getSelectedItem();
                Log.d("TAG", "onItemSelected: " + selected_currency);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Names cannot be edited here, but their current text is still sent by ProfileUpdated and
        // the OTP extras.
        edit_fname.setEnabled(false);
        edit_lname.setEnabled(false);
        country_picker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                // Stores the code with a leading plus, for example "+91", which is later sent as
                // country_code.
                str_countrycode = country_picker.getSelectedCountryCodeWithPlus();
            }
        });
        edit_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text that begins with "0" is cleared, so the number must start with a
                // nonzero digit. The nested setText("") runs the watcher again, and it stops
                // because an empty string does not start with "0".
                if (s.toString().startsWith("0")) {
                    edit_mobile.setText("");
                }
            }
        });
        // Created once and shown later by txtPickCurrency. Its listener dismisses it and copies
        // the chosen code and symbol into the fields that are sent.
        picker = CurrencyPicker.newInstance(getResources().getString(R.string.select_currency));

        picker.setListener(new CurrencyPickerListener() {
            @Override
            public void onSelectCurrency(String name, String code, String symbol, int drawableId) {
                picker.dismiss();
                Log.d("TAG", "onSelectCurrency: " + symbol + "..." + code);
                txtPickCurrencyTitle.setText(getResources().getString(R.string.your_currency));
                // For example, code "EUR" and symbol "€" display as "EUR €" and replace the prompt
                // styling with plain black text.
                txtPickCurrency.setText(code + " " + symbol);
                txtPickCurrency.setTextColor(getResources().getColor(R.color.app_black));
                txtPickCurrency.setBackground(null);
                currency_name = code;
                currency_symbol = symbol;
                Utility.hideKeyboard(UpdateProfileActivity.this);
            }
        });

        edt_priceperhour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the mobile field: typing "0" or "0.5" empties the field, while "50"
                // is kept, so a price cannot begin with zero.
                if (edt_priceperhour.getText().toString().startsWith("0")) {
                    edt_priceperhour.setText("");
                }
            }
        });

    }

    private void getIntentData() {
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, and then from is null rather
            // than "profile".
            from = getIntent().getStringExtra("from");

        }
    }

    /**
     * Reads the last known location once and overwrites curr_lat and curr_long outright, unlike
     * the update callback, which writes only while curr_lat is 0.0.
     */
    private void getDeviceLocation() {
        try {
            if (mLocationPermissionGranted) {
                mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
                final Task location = mFusedLocationProviderClient.getLastLocation();
                // Registered with the activity as its lifecycle owner, so the callback is tied to
                // this screen.
                location.addOnCompleteListener(this, new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        // The last known location can be null, for example before any fix exists,
                        // and then nothing is stored; a failed task has no result to read.
                        if (!task.isSuccessful() || location.getResult() == null) return;
                        Log.d("TAG", "onComplete: " + String.valueOf(location.getResult()));
                        if (task.isSuccessful()) {
                            curr_lat = ((Location) location.getResult()).getLatitude();
                            curr_long = ((Location) location.getResult()).getLongitude();
                        }
                    }
                });
            }
        } catch (SecurityException e) {
            // A SecurityException is possible if the permission is revoked after the flag was set;
            // it is only logged.
            Log.e("Exception: %s", e.getMessage());
        }
    }

    private void getLocationPermission() {
        /*
         * Request location permission, so that we can get the location of the
         * device. The result of the permission request is handled by a callback,
         * onRequestPermissionsResult.
         */
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // The retry below ignores requestCode and grantResults. getLocationAndUpdates checks the
        // permission itself, so on a denial it only skips registering updates.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EnableGPSAutoMaticallyNew();
        getLocationAndUpdates();
    }


    /**
     * Fetches categories, subcategories and time slots for the stored vendor id, rebuilds the
     * services list, and then requests the profile details. Without a connection it shows a
     * NoInternetDialog with code 1, which tryAgain maps back here.
     */
    private void getCategoriesDocumentList() {
        if (Utility.checkInternetConnection(this)) {
            Map<String, String> map = new HashMap<>();
            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            RetrofitClient.getInstance().getmRestClient().getProfileCategoriesDocuments(map, new Callback<ProfileCategoriesDocumentResponse>() {
                @Override
                public void success(ProfileCategoriesDocumentResponse profileCategoriesDocumentResponse, Response response) {
                    // HTTP 201 on this endpoint logs the user out and stops the chain, so the
                    // profile is not requested.
                    if (response.getStatus() == 201) {
                        Utility.doLogout(UpdateProfileActivity.this);
                        return;
                    } else if (profileCategoriesDocumentResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(profileCategoriesDocumentResponse.getMessage());
                        return;
                    } else if (profileCategoriesDocumentResponse.getStatus().equalsIgnoreCase("success")) {
                        parentArrayList = profileCategoriesDocumentResponse.getData();
                        timeSlotData = (ArrayList<TimeSlotDatum>) profileCategoriesDocumentResponse.getTimeSlotData();
                        // The static selection list is rebuilt from the server's "yes" flags. For
                        // example, a category with subcategories 12 (yes) and 13 (no) yields
                        // ["12"]. ProfileServicesAdapter then changes this list as the user ticks
                        // items.
                        ProfileServicesAdapter.sub_categories_id = new ArrayList<>();
                        for (int i = 0; i < parentArrayList.size(); i++) {
                            for (int k = 0; k < parentArrayList.get(i).getSubCategory().size(); k++) {
                                if (parentArrayList.get(i).getSubCategory().get(k).getSelectedCategory().equalsIgnoreCase("yes"))
                                    ProfileServicesAdapter.sub_categories_id.add(parentArrayList.get(i).getSubCategory().get(k).getId());
                            }
                        }
                        expandlv.setVisibility(View.VISIBLE);
                        // A fresh adapter is built on each load, so a reload after saving shows
                        // the server's state, not the old checkbox state.
                        expandadapter = new ProfileServicesAdapter(context, parentArrayList);
                        expandlv.setAdapter(expandadapter);

                        Log.d("TAG", "success: " + ProfileServicesAdapter.sub_categories_id);
                        // The snapshot is taken before the user changes anything.
                        // findRemovedCategorieS later reports ids present here but missing from
                        // the live list.
                        hidden_categories = TextUtils.join(",", ProfileServicesAdapter.sub_categories_id);
                    }

                    // Reached unless the status is 201 or "fail". A network error here shows a
                    // toast and stops the chain, so the profile details are not requested.
                    getProfileDetails(false);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // On failure only a toast is shown; getProfileDetails is not called, so the
                    // form stays hidden until a retry.
                    messageUtil.showErrorToast(getResources().getString(R.string.request_failed));
                }
            });
        } else {
            // Code 1 routes the dialog's retry to tryAgain, which calls this method again.
            NoInternetDialog noInternertDialog = new NoInternetDialog(this, UpdateProfileActivity.this, 1);
            noInternertDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Uploads the single file at str_documentPath as a "category_doc" part for one subcategory.
     * The id is saved to preferences first so that the retry for code 2 can repeat the call with
     * the same id.
     */
    private void getUploadCategoriesDocuemts(String sub_cat_id) {
        fastSave.saveString("UPLOAD_DOC_CATEGORIES_ID", sub_cat_id);
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(this);

            ArrayList<MultipartBody.Part> vendor_documents = new ArrayList<>();

            Map<String, RequestBody> partMap = new HashMap<>();
            // Plain-text parts carry the form fields, while the file goes in the separate parts
            // list built by Utility.prepareFilePartNew.
            partMap.put("vendor_id", RequestBody.create(MediaType.parse("text/plain"), fastSave.getString("com.zaltefen.cojek_vuser_id")));
            partMap.put("category_id", RequestBody.create(MediaType.parse("text/plain"), sub_cat_id));

            vendor_documents.add(Utility.prepareFilePartNew(this, "category_doc", str_documentPath));

            Call<VendorCategoriesDocumentUpload> call = ApiClient.getApiInterface().UploadCategoryDocument(vendor_documents, partMap);
            call.enqueue(new retrofit2.Callback<VendorCategoriesDocumentUpload>() {
                @Override
                public void onResponse(Call<VendorCategoriesDocumentUpload> call, retrofit2.Response<VendorCategoriesDocumentUpload> response) {
                    if (response.body().getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(response.body().getMessage());
                        return;
                    } else if (response.body().getStatus().equalsIgnoreCase("success")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showSuccessToast(response.body().getMessage());
                        // Cleared only on success, so after a "fail" status the same path can be
                        // uploaded again.
                        str_documentPath = "";
                        Log.d("TAG", "success:............... " + new Gson().toJson(response.body()));
                    }
                }

                @Override
                public void onFailure(Call<VendorCategoriesDocumentUpload> call, Throwable t) {
                    // A transport failure only hides the progress dialog, with no message.
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            NoInternetDialog noInternertDialog = new NoInternetDialog(this, UpdateProfileActivity.this, 2);
            noInternertDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Fetches the vendor profile and fills every form field, the currency, the day time-slot
     * lists, the location fields and the document thumbnails. With needtoGoBankDetails true it
     * then opens the bank details screen with from set to "login".
     */
    private void getProfileDetails(final boolean needtoGoBankDetails) {
        if (Utility.checkInternetConnection(this)) {
            Map<String, String> map = new HashMap<>();
            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            RetrofitClient.getInstance().getmRestClient().VendorProfileDetails(map, new Callback<VendorprofileResponse>() {
                @Override
                public void success(VendorprofileResponse vendorprofileResponse, Response response) {
                    // As with categories, HTTP 201 logs out; the else-if chain skips all form
                    // filling.
                    if (response.getStatus() == 201) {
                        Utility.doLogout(UpdateProfileActivity.this);
                    } else if (vendorprofileResponse.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.showErrorToast(vendorprofileResponse.getMessage());
                        return;
                    } else if (vendorprofileResponse.getStatus().equalsIgnoreCase("success")) {
                        if (!vendorprofileResponse.getVendorprofileData().getCountryCode().equalsIgnoreCase("")) {
                            // The server code is parsed as a dialling code; Integer.parseInt
                            // accepts a leading plus, so "+91" and "91" both give 91.
                            country_picker.setCountryForPhoneCode(Integer.parseInt(vendorprofileResponse.getVendorprofileData().getCountryCode()));
                            str_countrycode = vendorprofileResponse.getVendorprofileData().getCountryCode();
                            fastSave.saveString("com.zaltefen.cojek_vcountry_code", vendorprofileResponse.getVendorprofileData().getCountryCode());
                        } else {
                            // With an empty server value, the code defaults to 91 for the picker
                            // and "+91" for the field and the stored preference.
                            country_picker.setCountryForPhoneCode(Integer.parseInt("+91"));
                            str_countrycode = "+91";
                            fastSave.saveString("com.zaltefen.cojek_vcountry_code", "+91");
                        }
                        // The main layout is revealed only after a successful profile response, so
                        // without one the form stays hidden.
                        rlMain.setVisibility(View.VISIBLE);
                        // Baseline for txtUpdate: if the field still equals this number, saving
                        // skips the OTP step.
                        previous_mobile = vendorprofileResponse.getVendorprofileData().getPhoneNumber();

                        Log.d("TAG", "success:............... " + new Gson().toJson(response));
                        edit_Address.setText(vendorprofileResponse.getVendorprofileData().getAddressLine1());
                        edt_priceperhour.setText(vendorprofileResponse.getVendorprofileData().getPricePerHour());
                        edt_summary.setText(vendorprofileResponse.getVendorprofileData().getSummary());
                        edt_work_exp.setText(vendorprofileResponse.getVendorprofileData().getWorkExperience());

                        // Any value other than "Online", case-insensitive, counts as offline, and
                        // the stored status matches the checkbox.
                        if (vendorprofileResponse.getVendorprofileData().getVendorOnoff().equalsIgnoreCase("Online")) {
                            chk_onoff.setChecked(true);
                            fastSave.saveString("PROVIDER_ACTIVE_STATUS", "Online");
                        } else {
                            chk_onoff.setChecked(false);
                            fastSave.saveString("PROVIDER_ACTIVE_STATUS", "Offline");
                        }

                        // Both currency fields must be non-empty to be used. The picker is then
                        // made unclickable, so a saved currency cannot be changed here, while
                        // either empty falls back to USD and $.
                        if (!vendorprofileResponse.getVendorprofileData().getCurrency_name().equalsIgnoreCase("") && !vendorprofileResponse.getVendorprofileData().getCurrency_symbol().equalsIgnoreCase("")) {
                            currency_name = vendorprofileResponse.getVendorprofileData().getCurrency_name();
                            currency_symbol = vendorprofileResponse.getVendorprofileData().getCurrency_symbol();
                            fastSave.saveString("user_currecny_name", vendorprofileResponse.getVendorprofileData().getCurrency_name());
                            fastSave.saveString("user_currecny_symbol", vendorprofileResponse.getVendorprofileData().getCurrency_symbol());
                            Constant.USER_CURRENCY_SYMBOL = vendorprofileResponse.getVendorprofileData().getCurrency_symbol();
                            txtPickCurrency.setText(currency_name + " " + currency_symbol);
                            txtPickCurrency.setTextColor(getResources().getColor(R.color.app_black));
                            txtPickCurrency.setBackground(null);
                            txtPickCurrency.setClickable(false);
                            txtPickCurrencyTitle.setText(getResources().getString(R.string.your_currency));
                        } else {
                            setDefaultCurrency();
                        }

                        // Lists are reset before parsing so that days absent from this response do
                        // not keep earlier ids.
                        mondayIds = new ArrayList<>();
                        tuesdayIds = new ArrayList<>();
                        wednesdayIds = new ArrayList<>();
                        thursdayIds = new ArrayList<>();
                        fridayIds = new ArrayList<>();
                        saturdayIds = new ArrayList<>();
                        sundayIds = new ArrayList<>();


                        if (!vendorprofileResponse.getVendorprofileData().getMonday().equalsIgnoreCase("")) {
                            // A non-empty day string such as "3,7" splits into ["3","7"]. The
                            // emptiness check matters because splitting "" would give one empty
                            // id.
                            List<String> stringList = Arrays.asList(vendorprofileResponse.getVendorprofileData().getMonday().split(","));
                            mondayIds = new ArrayList<>(stringList);
                        }
                        if (!vendorprofileResponse.getVendorprofileData().getTuesday().equalsIgnoreCase("")) {
                            List<String> stringList = Arrays.asList(vendorprofileResponse.getVendorprofileData().getTuesday().split(","));
                            tuesdayIds = new ArrayList<>(stringList);
                        }
                        if (!vendorprofileResponse.getVendorprofileData().getWednesday().equalsIgnoreCase("")) {
                            List<String> stringList = Arrays.asList(vendorprofileResponse.getVendorprofileData().getWednesday().split(","));
                            wednesdayIds = new ArrayList<>(stringList);
                        }
                        if (!vendorprofileResponse.getVendorprofileData().getThursday().equalsIgnoreCase("")) {
                            List<String> stringList = Arrays.asList(vendorprofileResponse.getVendorprofileData().getThursday().split(","));
                            thursdayIds = new ArrayList<>(stringList);
                        }
                        if (!vendorprofileResponse.getVendorprofileData().getFriday().equalsIgnoreCase("")) {
                            List<String> stringList = Arrays.asList(vendorprofileResponse.getVendorprofileData().getFriday().split(","));
                            fridayIds = new ArrayList<>(stringList);
                        }
                        if (!vendorprofileResponse.getVendorprofileData().getSaturday().equalsIgnoreCase("")) {
                            List<String> stringList = Arrays.asList(vendorprofileResponse.getVendorprofileData().getSaturday().split(","));
                            saturdayIds = new ArrayList<>(stringList);
                        }
                        if (!vendorprofileResponse.getVendorprofileData().getSunday().equalsIgnoreCase("")) {
                            List<String> stringList = Arrays.asList(vendorprofileResponse.getVendorprofileData().getSunday().split(","));
                            sundayIds = new ArrayList<>(stringList);
                        }

                        Log.d("TAG", "success: " + mondayIds.size() + ".." + mondayIds.toString());
                        Log.d("TAG", "success: " + tuesdayIds.size());
                        Log.d("TAG", "success: " + wednesdayIds.size());
                        Log.d("TAG", "success: " + thursdayIds.size());
                        Log.d("TAG", "success: " + fridayIds.size());
                        Log.d("TAG", "success: " + saturdayIds.size());

                        // Both coordinates must be non-empty. A latitude of exactly "0.00000000"
                        // keeps the coordinates already found from the device, but city, state,
                        // country and pincode are still copied.
                        if (!vendorprofileResponse.getVendorprofileData().getLatitude().equalsIgnoreCase("") && !vendorprofileResponse.getVendorprofileData().getLongitude().equalsIgnoreCase("")) {
                            if (!vendorprofileResponse.getVendorprofileData().getLatitude().equalsIgnoreCase("0.00000000")) {
                                curr_lat = Double.parseDouble(vendorprofileResponse.getVendorprofileData().getLatitude());
                                curr_long = Double.parseDouble(vendorprofileResponse.getVendorprofileData().getLongitude());
                            }
                            city = vendorprofileResponse.getVendorprofileData().getCity();
                            state = vendorprofileResponse.getVendorprofileData().getState();
                            coutry = vendorprofileResponse.getVendorprofileData().getCountryName();
                            pincode = vendorprofileResponse.getVendorprofileData().getPincode();
                        }
                        // Name, email and phone fields are overwritten only with non-empty server
                        // values, so empty values leave the current text.
                        if (vendorprofileResponse.getVendorprofileData().getFirstname() != null && !vendorprofileResponse.getVendorprofileData().getFirstname().equals("")) {
                            edit_fname.setText(vendorprofileResponse.getVendorprofileData().getFirstname());
                        }
                        if (vendorprofileResponse.getVendorprofileData().getLastname() != null && !vendorprofileResponse.getVendorprofileData().getLastname().equals("")) {
                            edit_lname.setText(vendorprofileResponse.getVendorprofileData().getLastname());
                        }
                        if (vendorprofileResponse.getVendorprofileData().getEmail() != null && !vendorprofileResponse.getVendorprofileData().getEmail().equals("")) {
                            edit_email.setText(vendorprofileResponse.getVendorprofileData().getEmail());
                        }
                        if (vendorprofileResponse.getVendorprofileData().getPhoneNumber() != null && !vendorprofileResponse.getVendorprofileData().getPhoneNumber().equals("")) {
                            edit_mobile.setText(vendorprofileResponse.getVendorprofileData().getPhoneNumber());
                        }
                        if (vendorprofileResponse.getVendorprofileData().getVendorPhoto() != null && !vendorprofileResponse.getVendorprofileData().getVendorPhoto().equals("")) {
                            // Image loading errors are caught and printed so that they do not stop
                            // the rest of the form filling.
                            try {
                                Glide.with(UpdateProfileActivity.this).load(vendorprofileResponse.getVendorprofileData().getVendorPhoto())
                                        .into(img_profile);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (vendorprofileResponse.getVendorprofileData().getVendorStatus() != null && !vendorprofileResponse.getVendorprofileData().getVendorStatus().equals("")) {
                            // Only "Pick-Up" and "In-House" are recognised, case-insensitive; any
                            // other status leaves the checkboxes and str_vendor_status as they
                            // were.
                            if (vendorprofileResponse.getVendorprofileData().getVendorStatus().equalsIgnoreCase("Pick-Up")) {
                                chk_pickup.setChecked(true);
                                chk_inhouse.setChecked(false);
                                str_vendor_status = "Pick-Up";
                            } else if (vendorprofileResponse.getVendorprofileData().getVendorStatus().equalsIgnoreCase("In-House")) {
                                chk_inhouse.setChecked(true);
                                str_vendor_status = "In-House";
                                chk_pickup.setChecked(false);
                            }
                        }
                        // The list is rebuilt from server documents tagged "api". When the server
                        // lists none, rvImages keeps whatever adapter it already had.
                        documents = new ArrayList<>();

                        if (vendorprofileResponse.getVendorprofileData().getCategoryDocuments().size() > 0) {

                            for (int i = 0; i < vendorprofileResponse.getVendorprofileData().getCategoryDocuments().size(); i++) {
                                documents.add(new TempDocument("api", vendorprofileResponse.getVendorprofileData().getCategoryDocuments().get(i).getCatDoc()));
                            }
                            imageAdapter = new ImageAdapter(UpdateProfileActivity.this, documents);
                            rvImages.setAdapter(imageAdapter);
                        }
                        // Used after a save that began from sign-up, and for retry code 3 when
                        // from is "sign_up".
                        if (needtoGoBankDetails) {
                            Intent intent = new Intent(UpdateProfileActivity.this, BankTransferActivity_.class);
                            intent.putExtra("from", "login");
                            startActivity(intent);
                        }
                        // Stores the server's check_fields value under the verification key in
                        // preferences.
                        fastSave.saveString("com.zaltefen.cojek_vuser_Verified", vendorprofileResponse.getVendorprofileData().getCheck_fields());

                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // Failures are only logged; the form stays hidden if this was the first load.
                    Log.d("TAG", "failure: " + retrofitError.getLocalizedMessage());
                }
            });
        } else {
            NoInternetDialog noInternertDialog = new NoInternetDialog(this, UpdateProfileActivity.this, 3);
            noInternertDialog.show(getSupportFragmentManager(), "");
        }
    }


    private void setupToolbar(String title) {
        // The toolbar is installed as the action bar, but its title is blanked and the custom
        // txtTitle view shows the text.
        setSupportActionBar(toolbar);
        txtTitle.setText(title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    @Click
    public void imgBack() {
        // During sign-up, back and cancel show a message dialog instead of leaving; onBackPressed
        // applies the same rule.
        if (from.equalsIgnoreCase("sign_up")) {
            messageUtil.showMessageDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.proceed_further_alert));
        } else {
            onBackPressed();
        }
    }

    @Click
    public void txtCancel() {
        if (from.equalsIgnoreCase("sign_up")) {
            messageUtil.showMessageDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.proceed_further_alert));
        } else {
            onBackPressed();
        }
    }

    @Click
    public void txtPickCurrency() {
        // The fragment tag lets the manager find the picker; its listener set in init handles the
        // choice.
        picker.show(getSupportFragmentManager(), "CURRENCY_PICKER");
    }

    /**
     * Saves the form. An unchanged mobile number saves directly through ProfileUpdated, which does
     * its own validation. A changed number is validated here and then passed, with every field, to
     * the OTP screen.
     */
    @Click
    public void txtUpdate() {
        current_mobile = edit_mobile.getText().toString().trim();
        if (previous_mobile.equals(current_mobile)) {
            ProfileUpdated();
            // The dashboard location push starts right after the save request is queued, not after
            // it succeeds, and only when both stored coordinates are nonzero.
            if ( DashboardActivity.update_lat!= 0.0 && DashboardActivity.update_long!= 0.0) {
                DashboardActivity.updateLocation(this, FastSave.getInstance().getString("com.zaltefen.cojek_vuser_id"), String.valueOf(DashboardActivity.update_lat), String.valueOf(DashboardActivity.update_long));
            }
        } else {
            // A changed mobile number has to be confirmed by OTP first
            if (from.equalsIgnoreCase("sign_up") && !ProfileServicesAdapter.is_selected_cat) {
                // Checks run in this order and stop at the first failure: service selection during
                // sign-up, mobile, address, price, summary, work experience, currency.
                messageUtil.showErrorToast(getResources().getString(R.string.please_select_service));
                return;
            } else if (edit_mobile.getText().toString().length() == 0) {
                messageUtil.showErrorToast(getResources().getString(R.string.please_enter_mobile_number));
                return;
            } else if (edit_Address.getText().toString().length() == 0) {
                messageUtil.showErrorToast(getResources().getString(R.string.please_enter_address));
                return;
            } else if (edt_priceperhour.getText().toString().length() == 0) {
                messageUtil.showErrorToast(getResources().getString(R.string.please_enter_priceperhour));
                return;
            } else if (edt_summary.getText().toString().length() == 0) {
                messageUtil.showErrorToast(getResources().getString(R.string.please_enter_summary));
                return;
            } else if (edt_work_exp.getText().toString().length() == 0) {
                messageUtil.showErrorToast(getResources().getString(R.string.please_enter_work_experience));
                return;
            } else if (currency_symbol.equalsIgnoreCase("") && currency_name.equalsIgnoreCase("")) {
                messageUtil.showErrorToast(getResources().getString(R.string.please_select_currency));
                return;
            } else {
                // The extras mirror the parts of ProfileUpdated under some different keys, for
                // example "monday" instead of "monday_time_slots". Every day is always included
                // here, even when all seven lists are empty.
                Intent intent = new Intent(UpdateProfileActivity.this, ChangeMobileOTPActivity_.class);
                intent.putExtra("from", "profile");
                intent.putExtra("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
                intent.putExtra("mobile", current_mobile);
                intent.putExtra("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
                intent.putExtra("phone_number", edit_mobile.getText().toString());
                intent.putExtra("country_code", str_countrycode);
                intent.putExtra("firstname", edit_fname.getText().toString());
                intent.putExtra("lastname", edit_lname.getText().toString());
                intent.putExtra("email", edit_email.getText().toString());
                intent.putExtra("vendor_status", str_vendor_status);
                intent.putExtra("address_line_1", edit_Address.getText().toString().trim());
                intent.putExtra("latitude", "" + curr_lat);
                intent.putExtra("longitude", "" + curr_long);
                if (ProfileServicesAdapter.sub_categories_id.size() > 0) {
                    Log.d("TAG", "ProfileUpdated: " + ProfileServicesAdapter.sub_categories_id);
                    intent.putExtra("sub_category_id", TextUtils.join(",", ProfileServicesAdapter.sub_categories_id));
                }
                intent.putExtra("vendor_photo", str_picture_Profile);
                // The local document paths travel as a string list extra for the OTP screen to
                // upload.
                intent.putExtra("category_doc", documentPath);
                intent.putExtra("hidden_categories", hidden_categories);
                // Removed categories are computed at this moment, against the hidden_categories
                // snapshot from the last categories load.
                intent.putExtra("removed_Categories", findRemovedCategorieS());
                intent.putExtra("monday", findTimeSlotIDs(mondayIds));
                intent.putExtra("tuesday", findTimeSlotIDs(tuesdayIds));
                intent.putExtra("wednesday", findTimeSlotIDs(wednesdayIds));
                intent.putExtra("thursday", findTimeSlotIDs(thursdayIds));
                intent.putExtra("friday", findTimeSlotIDs(fridayIds));
                intent.putExtra("saturday", findTimeSlotIDs(saturdayIds));
                intent.putExtra("sunday", findTimeSlotIDs(sundayIds));
                intent.putExtra("city", city);
                intent.putExtra("state", state);
                intent.putExtra("country", coutry);
                intent.putExtra("pincode", pincode);
                intent.putExtra("price_per_hour", edt_priceperhour.getText().toString());
                intent.putExtra("summary", edt_summary.getText().toString());
                intent.putExtra("work_exp", edt_work_exp.getText().toString());
                intent.putExtra("currency_name", currency_name);
                intent.putExtra("currency_symbol", currency_symbol);
                String vendor_onoff = chk_onoff.isChecked() ? "Online" : "Offline";
                intent.putExtra("vendor_onoff", vendor_onoff);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < ProfileServicesAdapter.new_cats.size(); i++) {
                    if (ProfileServicesAdapter.new_cats.get(i).getSubcategoryName().size() > 0) {
                        // Each category with at least one new subcategory adds one line of the
                        // form name, a colon and the subcategory collection's toString, ending
                        // with a newline.
                        sb.append(ProfileServicesAdapter.new_cats.get(i).getCategoryName() + ":" + ProfileServicesAdapter.new_cats.get(i).getSubcategoryName().toString() + "\n");
                        Log.d("TAG", "ProfileUpdated: new cate " + ProfileServicesAdapter.new_cats.get(i).getCategoryName() + ":" + ProfileServicesAdapter.new_cats.get(i).getSubcategoryName().toString());
                    }
                }

                intent.putExtra("new_category", sb.toString());
                // Started for a result; onActivityResult reloads the profile only when the OTP
                // screen returns result code OTP_REFRESH.
                startActivityForResult(intent, OTP_REFRESH);
            }
        }
    }

    /**
     * Builds and sends the multipart profile update. The progress dialog opens first, and each
     * validation failure below hides it and returns before the request. On success, it stores the
     * returned profile in preferences and reloads categories and profile details.
     */
    private void ProfileUpdated() {
        if (Utility.checkInternetConnection(this)) {
            ArrayList<MultipartBody.Part> vendor_documents = new ArrayList<>();
            Map<String, RequestBody> partMap = new HashMap<>();
            messageUtil.showProgressDialog(this);
            partMap.put("vendor_id", RequestBody.create(MediaType.parse("text/plain"), fastSave.getString("com.zaltefen.cojek_vuser_id")));


            // Validation is interleaved with building parts, so a later failure discards parts
            // already added; nothing is sent until all checks pass.
            if (edit_mobile.getText().toString().length() > 0) {
                partMap.put("phone_number", RequestBody.create(MediaType.parse("text/plain"), edit_mobile.getText().toString()));
            } else {
                messageUtil.showErrorToast(getResources().getString(R.string.please_enter_mobile_number));
                messageUtil.hideProgressDialog();
                return;
            }
            partMap.put("country_code", RequestBody.create(MediaType.parse("text/plain"), str_countrycode));
            partMap.put("firstname", RequestBody.create(MediaType.parse("text/plain"), edit_fname.getText().toString()));
            partMap.put("lastname", RequestBody.create(MediaType.parse("text/plain"), edit_lname.getText().toString()));
            partMap.put("email", RequestBody.create(MediaType.parse("text/plain"), edit_email.getText().toString()));
            partMap.put("vendor_status", RequestBody.create(MediaType.parse("text/plain"), str_vendor_status));
            if (edit_Address.getText().toString().length() > 0) {
                partMap.put("address_line_1", RequestBody.create(MediaType.parse("text/plain"), edit_Address.getText().toString().trim()));
            } else {

                messageUtil.showErrorToast(getResources().getString(R.string.please_enter_address));
                messageUtil.hideProgressDialog();
                return;
            }
            // Coordinates are sent as decimal strings, for example 12.5 becomes "12.5"; 0.0 is
            // sent as "0.0" when no position was found.
            partMap.put("latitude", RequestBody.create(MediaType.parse("text/plain"), "" + curr_lat));
            partMap.put("longitude", RequestBody.create(MediaType.parse("text/plain"), "" + curr_long));
            partMap.put("city", RequestBody.create(MediaType.parse("text/plain"), city));
            partMap.put("state", RequestBody.create(MediaType.parse("text/plain"), state));
            partMap.put("country", RequestBody.create(MediaType.parse("text/plain"), coutry));
            partMap.put("pincode", RequestBody.create(MediaType.parse("text/plain"), pincode));
            Log.d("TAG", "ProfileUpdated: " + curr_lat + "..." + curr_long);
            String sup_categories_str = "";


            // During sign-up, at least one service must be selected; elsewhere, sub_category_id is
            // included only when the list is non-empty.
            if (from.equalsIgnoreCase("sign_up") && !ProfileServicesAdapter.is_selected_cat) {
                txtUpdate.setEnabled(true);
                messageUtil.showErrorToast(getResources().getString(R.string.please_select_service));
                messageUtil.hideProgressDialog();
                return;
            } else if (ProfileServicesAdapter.sub_categories_id.size() > 0) {
                Log.d("TAG", "ProfileUpdated: " + ProfileServicesAdapter.sub_categories_id);
                sup_categories_str = TextUtils.join(",", ProfileServicesAdapter.sub_categories_id);
                partMap.put("sub_category_id", RequestBody.create(MediaType.parse("text/plain"), sup_categories_str));
            }
            Log.d("TAG", "ProfileUpdated: " + sup_categories_str);
            // The photo part is added only after a new photo was picked, so an empty path keeps
            // the server's photo.
            if (!str_picture_Profile.equalsIgnoreCase("")) {
                vendor_documents.add(Utility.prepareFilePartNew(this, "vendor_photo", str_picture_Profile));
            }
            if (documentPath.size() > 0) {
                for (int i = 0; i < documentPath.size(); i++) {
                    // Each document becomes an indexed part, category_doc[0], category_doc[1] and
                    // so on, compressed by Utility.prepareFilePartWithCompress.
                    vendor_documents.add(Utility.prepareFilePartWithCompress(this, "category_doc[" + i + "]", documentPath.get(i)));
                    Log.d("TAG", "ProfileUpdated: " + documentPath.get(i));
                }
            }
            partMap.put("hidden_categories", RequestBody.create(MediaType.parse("text/plain"), hidden_categories));
            // hidden_categories is the selection at load time and removed_Categories the
            // difference from the live selection; both are sent even when empty.
            partMap.put("removed_Categories", RequestBody.create(MediaType.parse("text/plain"), findRemovedCategorieS()));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < ProfileServicesAdapter.new_cats.size(); i++) {
                if (ProfileServicesAdapter.new_cats.get(i).getSubcategoryName().size() > 0) {
                    sb.append(ProfileServicesAdapter.new_cats.get(i).getCategoryName() + ":" + ProfileServicesAdapter.new_cats.get(i).getSubcategoryName().toString() + "\n");
                    Log.d("TAG", "ProfileUpdated: new cate " + ProfileServicesAdapter.new_cats.get(i).getCategoryName() + ":" + ProfileServicesAdapter.new_cats.get(i).getSubcategoryName().toString());
                }
            }

            // Always sent, as an empty string when no new subcategories were chosen.
            partMap.put("new_category", RequestBody.create(MediaType.parse("text/plain"), sb.toString()));

            Log.d("TAG", "ProfileUpdated: mon" + mondayIds.size());
            Log.d("TAG", "ProfileUpdated: tue" + tuesdayIds.size());
            Log.d("TAG", "ProfileUpdated: wed" + wednesdayIds.size());
            Log.d("TAG", "ProfileUpdated: tur" + thursdayIds.size());
            Log.d("TAG", "ProfileUpdated: fri" + fridayIds.size());
            Log.d("TAG", "ProfileUpdated: sat" + saturdayIds.size());
            Log.d("TAG", "ProfileUpdated: sun" + sundayIds.size());

            // Time slots are sent only if at least one day has an id, and then all seven parts go
            // out. For example, with only Monday holding "3", monday_time_slots is "3" and the
            // other days are "".
            if (mondayIds.size() > 0 || tuesdayIds.size() > 0 || wednesdayIds.size() > 0 || thursdayIds.size() > 0 || fridayIds.size() > 0 || saturdayIds.size() > 0 || sundayIds.size() > 0) {
                partMap.put("monday_time_slots", RequestBody.create(MediaType.parse("text/plain"), findTimeSlotIDs(mondayIds)));
                partMap.put("tuesday_time_slots", RequestBody.create(MediaType.parse("text/plain"), findTimeSlotIDs(tuesdayIds)));
                partMap.put("wednesday_time_slots", RequestBody.create(MediaType.parse("text/plain"), findTimeSlotIDs(wednesdayIds)));
                partMap.put("thursday_time_slots", RequestBody.create(MediaType.parse("text/plain"), findTimeSlotIDs(thursdayIds)));
                partMap.put("friday_time_slots", RequestBody.create(MediaType.parse("text/plain"), findTimeSlotIDs(fridayIds)));
                partMap.put("saturday_time_slots", RequestBody.create(MediaType.parse("text/plain"), findTimeSlotIDs(saturdayIds)));
                partMap.put("sunday_time_slots", RequestBody.create(MediaType.parse("text/plain"), findTimeSlotIDs(sundayIds)));
            }

            if (edt_work_exp.getText().toString().length() > 0) {
                partMap.put("work_experience", RequestBody.create(MediaType.parse("text/plain"), edt_work_exp.getText().toString()));
            } else {
                // Button re-enabling on these failures keeps it usable after a rejected attempt.
                txtUpdate.setEnabled(true);
                messageUtil.showErrorToast(getResources().getString(R.string.please_enter_work_experience));
                messageUtil.hideProgressDialog();
                return;
            }

            if (edt_summary.getText().toString().length() > 0) {
                partMap.put("summary", RequestBody.create(MediaType.parse("text/plain"), edt_summary.getText().toString()));
            } else {
                txtUpdate.setEnabled(true);
                messageUtil.showErrorToast(getResources().getString(R.string.please_enter_summary));
                messageUtil.hideProgressDialog();
                return;
            }


            if (edt_priceperhour.getText().toString().length() > 0) {
                partMap.put("price_per_hour", RequestBody.create(MediaType.parse("text/plain"), edt_priceperhour.getText().toString()));
            } else {
                txtUpdate.setEnabled(true);
                messageUtil.showErrorToast(getResources().getString(R.string.please_enter_priceperhour));
                messageUtil.hideProgressDialog();
                return;
            }

            // Only an all-empty currency blocks the save, since init and setDefaultCurrency give
            // both fields values.
            if (currency_name.equalsIgnoreCase("") && currency_symbol.equalsIgnoreCase("")) {
                txtUpdate.setEnabled(true);
                messageUtil.showErrorToast(getResources().getString(R.string.please_select_currency));
                messageUtil.hideProgressDialog();
                return;
            } else {
                partMap.put("currency_name", RequestBody.create(MediaType.parse("text/plain"), currency_name));
                partMap.put("currency_symbol", RequestBody.create(MediaType.parse("text/plain"), currency_symbol));
            }

            String vendor_onoff = chk_onoff.isChecked() ? "Online" : "Offline";
            partMap.put("vendor_onoff", RequestBody.create(MediaType.parse("text/plain"), vendor_onoff));

            Log.d("TAG", "ProfileUpdated: hidden " + hidden_categories);
            Call<ProfileUpdateResponse> call = ApiClient.getApiInterface().VendorProfileUpdate(vendor_documents, partMap);
            Log.d("request", "---- Request -----" + partMap.toString());
            // Disabled while the request is in flight to prevent a second submit; both callbacks
            // enable it again.
            txtUpdate.setEnabled(false);
            call.enqueue(new retrofit2.Callback<ProfileUpdateResponse>() {
                @Override
                public void onResponse(Call<ProfileUpdateResponse> call, retrofit2.Response<ProfileUpdateResponse> response) {
                    txtUpdate.setEnabled(true);
                    messageUtil.hideProgressDialog();
                    // Only HTTP 200 is examined; other codes just re-enable the button and close
                    // the dialog without a message.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        if (response.body().getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.hideProgressDialog();
                            messageUtil.showErrorToast(response.body().getMessage());
                            return;
                        } else if (response.body().getStatus().equalsIgnoreCase("success")) {
                            Log.e("TAG", "onResponse: " + new Gson().toJson(response.body()));
                            messageUtil.hideProgressDialog();
                            messageUtil.showSuccessToast(response.body().getMessage());
                            fastSave.saveString("com.zaltefen.cojek_vuser_f_name", response.body().getProfileUpdateData().getFirstname());
                            fastSave.saveString("com.zaltefen.cojek_vuser_l_name", response.body().getProfileUpdateData().getLastname());
                            fastSave.saveString("com.zaltefen.cojek_vuser_email", response.body().getProfileUpdateData().getEmail());
                            fastSave.saveString("com.zaltefen.cojek_vuser_mobile", response.body().getProfileUpdateData().getPhoneNumber());
                            // The vendor id from the response replaces the stored id, which every
                            // later request reads.
                            fastSave.saveString("com.zaltefen.cojek_vuser_id", response.body().getProfileUpdateData().getVendorId());
                            fastSave.saveString("com.zaltefen.cojek_vuser_img", response.body().getProfileUpdateData().getVendorPhoto());
                            // The flag is true only when the server returns "1".
                            fastSave.saveBoolean("is_profile_updated", response.body().getProfileUpdateData().getIs_profile_updated().equalsIgnoreCase("1"));
                            fastSave.saveString("user_currecny_name", currency_name);
                            fastSave.saveString("user_currecny_symbol", currency_symbol);
                            Constant.USER_CURRENCY_SYMBOL = currency_symbol;
                            // The documents are saved; the reload lists them from the server.
                            documentPath = new ArrayList<>();

                            Log.d("TAG", "success:............... " + new Gson().toJson(response.body()));
                            // getCategoriesDocumentList ends by calling getProfileDetails(false)
                            // on success, so the profile is requested again through that chain as
                            // well as by the direct call below.
                            getCategoriesDocumentList();
                            if (from.equalsIgnoreCase("sign_up")) {
                                getProfileDetails(true);
                            } else {
                                getProfileDetails(false);
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<ProfileUpdateResponse> call, Throwable t) {
                    txtUpdate.setEnabled(true);
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            NoInternetDialog noInternertDialog = new NoInternetDialog(this, UpdateProfileActivity.this, 4);
            noInternertDialog.show(getSupportFragmentManager(), "");
        }
    }


    /**
     * chk_pickup and chk_inhouse act as a radio pair: each click checks one, unchecks the other
     * and records the matching status string.
     */
    @Click
    public void chk_pickup() {
        chk_pickup.setChecked(true);
        chk_inhouse.setChecked(false);
        str_vendor_status = "Pick-Up";
    }

    @Click
    public void chk_inhouse() {
        chk_inhouse.setChecked(true);
        chk_pickup.setChecked(false);
        str_vendor_status = "In-House";
    }

    @Click
    public void img_profile() {
        // The flag tells onActivityResult that a one-photo result from CUSTOM_REQUEST_CODE is the
        // profile picture.
        fastSave.saveString("UPLOAD_DOC_CATEGORIES_STATUS", "profile_upload");
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            pickPhoto();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_photo_picker), CUSTOM_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Dispatches results for the photo picker, the document picker, the address picker (102) and
     * the OTP screen (by result code). The address and OTP checks are separate ifs, so they run
     * regardless of the picker branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CUSTOM_REQUEST_CODE) { //Photos
            if (resultCode == RESULT_OK && data != null) {
                photoPath = new ArrayList<>();
                photoPath.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
                // The profile photo changes only when exactly one path came back and the status
                // flag is "profile_upload"; Picasso previews the local file at once.
                if (photoPath.size() == 1 && fastSave.getString("UPLOAD_DOC_CATEGORIES_STATUS").equalsIgnoreCase("profile_upload")) {

                    str_picture_Profile = photoPath.get(0);
                    Log.d("icon", "-------" + new File(photoPath.get(0)));
                    Picasso.with(this)
                            .load(new File(photoPath.get(0)))
                            .into(img_profile);
                }

            }
        } else if (requestCode == CUSTOM_REQUEST_DOC_CODE) {

            // Reset before reading, so a cancelled picker with no data leaves photoPath empty and
            // adds nothing.
            photoPath = new ArrayList<>();

            if (data != null) {
                photoPath.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"));
            }
            if (photoPath.size() > 0) {
                // Each picked batch is added to documentPath, which ProfileUpdated uploads, and
                // to documents, which also holds the "api" entries the adapter shows.
                documentPath.addAll(photoPath);
                for (int i = 0; i < photoPath.size(); i++) {
                    documents.add(new TempDocument("local", photoPath.get(i)));
                }
                imageAdapter = new ImageAdapter(UpdateProfileActivity.this, documents);
                rvImages.setAdapter(imageAdapter);
            }
        }
        // 102 is the address picker started from edit_Address. Any result other than
        // RESULT_CANCELED is read as an address. The picked coordinates replace curr_lat and
        // curr_long unconditionally.
        if (requestCode == 102) {
            if (resultCode != RESULT_CANCELED) {
                Log.d("TAG", "onActivityResult: up" + data.getSerializableExtra("address"));
                UserData.Address address = (UserData.Address) data.getSerializableExtra("address");
                edit_Address.setText(address.getAddress());
                curr_lat = address.getLat();
                curr_long = address.getLng();
                city = address.getCity();
                state = address.getState();
                pincode = address.getZipcode();
                coutry = address.getCountry();

                Log.d("TAG", "onActivityResult: up" + new Gson().toJson(address));
            }

        }

        if (resultCode == OTP_REFRESH) {
            // The OTP screen saved the picked documents with the profile.
            documentPath = new ArrayList<>();
            if (from.equalsIgnoreCase("sign_up")) {
                getProfileDetails(true);
            } else {
                getProfileDetails(false);
            }

        }


    }

    /**
     * Opens the file picker limited to one image with the camera enabled; its result returns under
     * CUSTOM_REQUEST_CODE.
     */
    private void pickPhoto() {

        FilePickerBuilder.getInstance().setMaxCount(1)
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
                .pickPhoto(this, CUSTOM_REQUEST_CODE);

    }

    /**
     * The request types match the codes given to NoInternetDialog: 1 categories, 2 document
     * upload, 3 profile details, 4 save. Case 2 takes the category id from the
     * UPLOAD_DOC_CATEGORIES_ID preference, where getUploadCategoriesDocuemts saved its argument.
     */
    @Override
    public void tryAgain(int requestType) {
        switch (requestType) {
            case 1:
                getCategoriesDocumentList();
                break;
            case 2:
                getUploadCategoriesDocuemts(fastSave.getString("UPLOAD_DOC_CATEGORIES_ID"));
                break;
            case 3:
                if (from.equalsIgnoreCase("sign_up")) {
                    getProfileDetails(true);
                } else {
                    getProfileDetails(false);
                }
                break;
            case 4:
                ProfileUpdated();
                break;
            // Re-sends the dashboard location update using the coordinates held in
            // DashboardActivity.
            case 5:
                DashboardActivity.updateLocation(this, fastSave.getString("com.zaltefen.cojek_vuser_id"), String.valueOf(DashboardActivity.update_lat), String.valueOf(DashboardActivity.update_long));
                break;
        }
    }

    @Click
    public void txtUploadDoc() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Allows up to five images per pick. Each batch is appended in onActivityResult, so
            // several picks add up.
            FilePickerBuilder.getInstance().setMaxCount(5)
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
                    .pickPhoto(this, CUSTOM_REQUEST_DOC_CODE);
        } else {
            // Asks for storage permission with CUSTOM_REQUEST_CODE, the same code the photo flow
            // uses.
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_photo_picker), CUSTOM_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onBackPressed() {
        // During sign-up, back shows a message dialog instead of finishing, so the user cannot
        // leave before completing the profile here.
        if (from.equalsIgnoreCase("sign_up")) {
            messageUtil.showMessageDialog(getResources().getString(R.string.app_name), getResources().getString(R.string.proceed_further_alert));
        } else {
            super.onBackPressed();
        }
    }

    @Click
    public void edit_Address() {
        // The picker result comes back under request code 102 and replaces the address text,
        // coordinates, city, state, pincode and country.
        Intent intent = new Intent(UpdateProfileActivity.this, SelectLocationActivity.class);
        intent.putExtra("action", "add");
        intent.putExtra("saved_address", getSavedAddress());
        startActivityForResult(intent, 102);
    }

    /**
     * Builds five entries labelled "add0" to "add4", each offset by its index in degrees from the
     * current position; with curr_lat 10.0, entry 2 has latitude 12.0.
     */
    private ArrayList<UserData.Address> getSavedAddress() {
        ArrayList<UserData.Address> arrayList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            UserData userData = new UserData();
            UserData.Address address = userData.new Address();
            address.setAddress("add" + i);
            address.setHouse_no("houseno" + i);
            address.setLat(curr_lat + i);
            address.setLng(curr_long + i);
            address.setLandmark("land" + i);
            address.setType("home" + i);
            arrayList.add(address);
        }
        return arrayList;
    }


    /**
     * Reports the ids that were selected at the last category load but are no longer selected,
     * joined with commas. When hidden_categories is empty, the split yields one empty string, and
     * the result is "".
     */
    public String findRemovedCategorieS() {

        ArrayList<String> removedList = new ArrayList<>();
        ArrayList<String> previousList = new ArrayList<>();
        // With an empty hidden_categories, the split gives [""] and the loop can add that empty
        // id. Example: hidden "12,15" and live [15, 20] give "12", and the new id 20 is ignored.
        List<String> list = Arrays.asList(hidden_categories.split(","));
        for (int i = 0; i < list.size(); i++) {
            if (!ProfileServicesAdapter.sub_categories_id.contains(list.get(i))) {
                removedList.add(list.get(i));
            }
        }
        String removedCategorie = TextUtils.join(",", removedList);
        Log.d("TAG", "findRemovedCategorieS: previous " + hidden_categories);
        Log.d("TAG", "findRemovedCategorieS: current " + ProfileServicesAdapter.sub_categories_id.toString());
        Log.d("TAG", "findRemovedCategorieS: removed " + removedCategorie);
        return removedCategorie;


    }

    /**
     * Callback from each TimeslotAdapter; date is the day name the adapter was built with and
     * picks which list to edit. Unknown names fall through the switch and change nothing.
     */
    @Override
    public void selectTimeSlot(String date, boolean is_selected, String timeSlotID) {
        String timeslot = String.valueOf(timeSlotID);
        Log.d("TAG", "selectTimeSlot: " + timeslot);
        switch (date) {
            case "monday":
                addORRemoveTimeSlot(mondayIds, date, timeslot, is_selected);
                break;
            case "tuesday":
                addORRemoveTimeSlot(tuesdayIds, date, timeslot, is_selected);
                break;
            case "wednesday":
                addORRemoveTimeSlot(wednesdayIds, date, timeslot, is_selected);
                break;
            case "thursday":
                addORRemoveTimeSlot(thursdayIds, date, timeslot, is_selected);
                break;
            case "friday":
                addORRemoveTimeSlot(fridayIds, date, timeslot, is_selected);
                break;
            case "saturday":
                addORRemoveTimeSlot(saturdayIds, date, timeslot, is_selected);
                break;
            case "sunday":
                addORRemoveTimeSlot(sundayIds, date, timeslot, is_selected);
                break;
        }
    }

    public void addORRemoveTimeSlot(ArrayList<String> arrayList, String date, String timeslot, boolean is_selected) {
        // Adds only when absent and removes only when present, so repeated clicks never duplicate
        // an id or fail on a missing one.
        if (is_selected && !arrayList.contains(timeslot)) {
            arrayList.add(timeslot);
        } else if (!is_selected && arrayList.contains(timeslot)) {
            arrayList.remove(timeslot);
        }
        findTimeSlotIDs(arrayList);
        Log.d("TAG", "addORRemoveTimeSlot: " + date + ".,," + arrayList.toString());
    }

    /**
     * Joins the ids with commas and strips one leading comma, which an empty first element would
     * produce, e.g. ["", "4"] gives ",4" and then "4".
     */
    public String findTimeSlotIDs(ArrayList<String> arrayList) {

        String arr_str = TextUtils.join(",", arrayList);
        if (arr_str.startsWith(",")) {
            arr_str = arr_str.substring(1, arr_str.length());
        }
        Log.d("TAG", "findTimeSlotIDs: " + arr_str);
        return arr_str;

    }

    public void txtPickTimeSlots() {
        showTimeslotsDialog();
    }

    /**
     * Opens a dialog with one slot list per weekday, all built on the same timeSlotData. Each
     * adapter gets its day name and this activity as the SelectTimeSlot listener, so each tap
     * comes back through selectTimeSlot.
     */
    public void showTimeslotsDialog() {
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_timeslot, true).canceledOnTouchOutside(false)
                .show();
        // The window is widened to full width after showing, since the dialog's own width would
        // otherwise follow its content.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setLayout(lp.width, lp.height);
        RecyclerView rvMonday = (RecyclerView) dialog.getCustomView().findViewById(R.id.rvTimeslotMonday);
        RecyclerView rvTuesday = (RecyclerView) dialog.getCustomView().findViewById(R.id.rvTuesday);
        RecyclerView rvWednesday = (RecyclerView) dialog.getCustomView().findViewById(R.id.rvWednesday);
        RecyclerView rvThursday = (RecyclerView) dialog.getCustomView().findViewById(R.id.rvThursday);
        RecyclerView rvFriday = (RecyclerView) dialog.getCustomView().findViewById(R.id.rvFriday);
        RecyclerView rvSaturday = (RecyclerView) dialog.getCustomView().findViewById(R.id.rvTimeslotSaturday);
        RecyclerView rvSunday = (RecyclerView) dialog.getCustomView().findViewById(R.id.rvTimeslotSunday);

        CustomBoldTextView txtClose = (CustomBoldTextView) dialog.getCustomView().findViewById(R.id.txtClose);

        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mondayAdapter = new TimeslotAdapter(this, "monday", this, timeSlotData);
        rvMonday.setAdapter(mondayAdapter);
        tuesdayAdapter = new TimeslotAdapter(this, "tuesday", this, timeSlotData);
        rvTuesday.setAdapter(tuesdayAdapter);
        wednesdayAdapter = new TimeslotAdapter(this, "wednesday", this, timeSlotData);
        rvWednesday.setAdapter(wednesdayAdapter);
        thursdayAdapter = new TimeslotAdapter(this, "thursday", this, timeSlotData);
        rvThursday.setAdapter(thursdayAdapter);
        fridayAdapter = new TimeslotAdapter(this, "friday", this, timeSlotData);
        rvFriday.setAdapter(fridayAdapter);
        saturdayAdapter = new TimeslotAdapter(this, "saturday", this, timeSlotData);
        rvSaturday.setAdapter(saturdayAdapter);
        sundayAdapter = new TimeslotAdapter(this, "sunday", this, timeSlotData);
        rvSunday.setAdapter(sundayAdapter);
        dialog.show();

    }

    /**
     * Sets USD and $ when the server profile has no currency, and shows them as chosen text,
     * although txtPickCurrency keeps the prompt text it already had.
     */
    public void setDefaultCurrency() {
        txtPickCurrencyTitle.setText(getResources().getString(R.string.your_currency));
        txtPickCurrency.setTextColor(getResources().getColor(R.color.app_black));
        txtPickCurrency.setBackground(null);
        currency_name = "USD";
        currency_symbol = "$";
    }

    private void getLocationAndUpdates() {
        // A callback from an earlier call is removed before a new one is registered.
        if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        // The settings client, callback, request and settings request are all rebuilt on each
        // call, so startLocationUpdates always sees the latest objects.
        mSettingsClient = LocationServices.getSettingsClient(this);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        createLocationCallback();

        createLocationRequest();

        buildLocationSettingsRequest();

        // Without location permission there are no updates; the permission result calls this again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback,
                    Looper.myLooper());
        }
    }

    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    /**
     * Fills the coordinates from the last known location only while curr_lat is 0.0. A null
     * location shows a toast and calls startLocationUpdates, which calls back here, so the two can
     * alternate until a location appears.
     */
    private void getLastLocationNewMethod() {
        PackageManager pm = this.getPackageManager();
        int hasPerm = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName());
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            if (location != null && curr_lat == 0.0) {
                                curr_lat = location.getLatitude();
                                curr_long = location.getLongitude();
                            }
                        } else {
                            Toast.makeText(UpdateProfileActivity.this, "Location searching ...", Toast.LENGTH_SHORT).show();
                            startLocationUpdates();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Toast.makeText(UpdateProfileActivity.this, "Error trying to get last GPS location", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Checks the device settings against mLocationSettingsRequest. If they are met, it registers
     * updates and reads the last location. If not, it may show the system resolution dialog, and
     * in every case it then tries the last location again.
     */
    private void startLocationUpdates() {

        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

                        Log.i("TAG", "All location settings are satisfied.");

                        PackageManager pm = UpdateProfileActivity.this.getPackageManager();
                        int hasPerm = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName());

                        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());

                        getLastLocationNewMethod();
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // The cast assumes the settings failure is an ApiException, which is how
                        // the settings client reports status codes.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case CommonStatusCodes.RESOLUTION_REQUIRED:
                                Log.i("TAG", "Location settings are not satisfied. Attempting to upgrade " +
                                        "location settings ");
                                try {
                                    // Show the dialog by calling startResolutionForResult(), and check the
                                    // result in onActivityResult().
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    // onActivityResult has no branch for request code 1, so the
                                    // outcome of this dialog only shows through later location
                                    // callbacks.
                                    rae.startResolutionForResult(UpdateProfileActivity.this, 1);
                                } catch (IntentSender.SendIntentException sie) {
                                    Log.i("TAG", "PendingIntent unable to execute request.");
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                String errorMessage = "Location settings are inadequate, and cannot be " +
                                        "fixed here. Fix in Settings.";
                                Log.e("TAG", errorMessage);

                                Toast.makeText(UpdateProfileActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                        }

                        // Runs after every failure status, including the resolution case, so a
                        // stored location is still tried.
                        getLastLocationNewMethod();
                    }
                });
    }

    /**
     * Updates write coordinates only while curr_lat is 0.0, so a position from the server or the
     * address picker is never replaced by a device fix.
     */
    private void createLocationCallback() {
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                Location mCurrentLocation = locationResult.getLastLocation();
                if (mCurrentLocation != null && curr_lat == 0.0) {
                    curr_lat = mCurrentLocation.getLatitude();
                    curr_long = mCurrentLocation.getLongitude();
                }
            }
        };
    }


    /**
     * Requests high-accuracy fixes every 2000 ms, and no more often than every 2000 ms.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();

        mLocationRequest.setInterval(2000);
        mLocationRequest.setFastestInterval(2000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Runs two identical settings checks. task1's success reads the device location. result's
     * completion handler opens the system dialog with request code 1000 when the settings can be
     * fixed. setAlwaysShow and setNeedBle shape that dialog's request.
     */
    private void EnableGPSAutoMaticallyNew() {
        GoogleApiClient googleApiClient = null;
        googleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(2000);
        locationRequest.setFastestInterval(2000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        builder.setNeedBle(true);

        Task<LocationSettingsResponse> result =
                LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());

        result.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {

            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {

            }
        });

        Task<LocationSettingsResponse> task1 = LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
        task1.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                getDeviceLocation();
            }
        });

        result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {

                try {
                    // getResult throws ApiException when the settings are not met, which is how
                    // the catch below receives the status code.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                } catch (ApiException exception) {
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the
                            // user a dialog.
                            try {
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                resolvable.startResolutionForResult(UpdateProfileActivity.this, 1000);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            } catch (ClassCastException e) {
                                // Ignore the error.
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the updates registered by getLocationAndUpdates or startLocationUpdates so the
        // callback stops after the activity is destroyed.
        if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }
}
