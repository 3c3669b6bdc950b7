/*
 * Runs the vendor's home screen: a map with a single pin for the vendor's position, a sliding
 * panel of menu items that open other screens, and an online/offline switch whose state is stored
 * locally and sent to a REST backend. onCreate reacts to a notification "type" extra, init wires
 * the switch, panel, location sources and map, and onResume re-enables the menu items and
 * refreshes the job badge and profile pin. Location fixes from the fused provider, the GPS
 * LocationManager and the last-known-location lookup are written into the shared static
 * update_lat/update_long pair, which updateLocation sends to the server. The server calls share
 * one pattern: HTTP status 201 logs the vendor out, otherwise a "fail" or "success" status in the
 * body picks the branch, and when there is no connection a NoInternetDialog carries a retry code
 * that tryAgain maps back to the matching call.
 */
package com.zaltefen.cojek_v.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CircleImageView;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.CustomRatingBar;
import com.zaltefen.cojek_v.custom.FastSave;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.custom.OnInfoWindowElemTouchListener;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.ModelJobs.GetJobs;
import com.zaltefen.cojek_v.model.SuccessResponse;
import com.zaltefen.cojek_v.model.VendorOnlineOfflineResponse;
import com.zaltefen.cojek_v.model.vendor_profile_detail.VendorprofileResponse;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.permission.ActivityManagePermission;
import com.zaltefen.cojek_v.permission.PermissionResult;
import com.zaltefen.cojek_v.utills.Utility;
import com.zaltefen.cojek_v.utills.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.PlaceDetectionClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The lint warning about an unregistered activity is suppressed because AndroidAnnotations
 * generates a DashboardActivity_ subclass, bound to the activity_dashboard layout, and that
 * generated subclass is the class meant to run.
 */
@SuppressLint("Registered")
@EActivity(R.layout.activity_dashboard)
public class DashboardActivity extends ActivityManagePermission implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, tryAgain {
    /**
     * Bundle keys used by onSaveInstanceState to write the camera position and last location, and
     * by onCreate to read them back after the activity is recreated.
     */
    private static final String KEY_CAMERA_POSITION = "camera_position";
    private static final String KEY_LOCATION = "location";
    /**
     * Request code checked in onRequestPermissionsResult; only a result with this code can set
     * mLocationPermissionGranted back to true there.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
    /**
     * Zoom level used for every camera move onto the vendor pin, both in getDeviceLocation and in
     * getProfileDetails.
     */
    private static final int DEFAULT_ZOOM = 15; //15
    private static final String TAG = DashboardActivity.class.getSimpleName();
    private final LatLng mDefaultLocation = new LatLng(-33.8523341, 151.2106085);
    /**
     * Shared by every instance in the process: the fused callback, the GPS listener and
     * getDeviceLocation write it; init, getDeviceLocation and tryAgain case 5 read it. A value of
     * 0.0 means no fix yet, so init and getDeviceLocation skip the upload while either coordinate
     * is exactly 0.0.
     */
    public static Double update_lat = 0.0;
    public static Double update_long = 0.0;
    /**
     * Sum of pending and confirmed jobs from the last successful getPendingJob reply; it drives
     * the count shown on the schedule-job menu item.
     */
    public static int pending_jobs = 0;
    @ViewById
    SlidingUpPanelLayout sliding_layout;
    WeakHandler updateLocationHandler = new WeakHandler();
    public int TIME_TO_UPDATE_LOCATION = 5 * 1000;
    Switch chk_active_status;
    Handler handler;
    @ViewById
    ImageView imgLogout, ic_panel_arrow;
    @ViewById
    CircleImageView imgProfile;
    @ViewById
    CustomBoldTextView txtPayment, txtScanQrcode, txtVendorOnOff,txtHistory;
    @ViewById
    CustomBoldTextView txtProfile, txtScheduleJob, txtFAQ, txtContactUs, txtAboutUs, txtNotification, txtUpdateNews;
    // The entry points to the Places API.
    private GeoDataClient mGeoDataClient;
    private PlaceDetectionClient mPlaceDetectionClient;
    // The entry point to the Fused Location Provider.
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;


    /**
     * Null until onMapReady runs; getDeviceLocation's callback, updateLocationUI,
     * onSaveInstanceState and getProfileDetails all draw on it.
     */
    private GoogleMap mMap;


    /**
     * Restored from the saved-state bundle in onCreate under KEY_CAMERA_POSITION.
     */
    private CameraPosition mCameraPosition;
    /**
     * Set true by getLocationPermission when fine location is held and reset by
     * onRequestPermissionsResult; getDeviceLocation does nothing while it is false.
     */
    private boolean mLocationPermissionGranted;
    /**
     * Written by a successful last-location lookup, saved and restored across recreation, and
     * cleared by updateLocationUI when permission is missing; the failed-lookup branch of
     * getDeviceLocation falls back to whatever it still holds.
     */
    private Location mLastKnownLocation;
    private Hashtable<String, String> markers;
    private TextView txtThnxDetails;
    private Button txtBookNow;
    private CustomBoldTextView txtMessage;
    private TextView txtOk;
    private OnInfoWindowElemTouchListener infoButtonListener;

    private Marker marker;
    private ImageView imgProvider;
    private TextView txtProviderName, txtDistance;
    private ViewGroup infoWindow;
    private CustomRatingBar rbRatting;
    /**
     * Last status text chosen by changeVenderStatus, either "Online" or "Offline".
     */
    private String str_active_status;

    /**
     * Order matters: permissions are requested first, and the switch is set from the stored status
     * before any listener is attached, so restoring the saved state does not send a status request
     * to the server.
     */
    public void init() {
        sampleAskMultiplePermission();
        checkVendorDetails();

        // Any stored value equal to "Online" in any letter case checks the switch; every other
        // value, including an empty string, shows Offline.
        if (fastSave.getString("PROVIDER_ACTIVE_STATUS").equalsIgnoreCase("Online")) {
            chk_active_status.setChecked(true);
            txtVendorOnOff.setText("Online");
        } else {
            chk_active_status.setChecked(false);
            txtVendorOnOff.setText("Offline");
        }

        chk_active_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    VendorOnlineOfflineStatus("Online");
                } else {
                    VendorOnlineOfflineStatus("Offline");
                }
            }
        });

        sliding_layout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                // The panel state is compared by its enum name. ANCHORED and COLLAPSED both hide
                // the logout icon and show the down arrow, EXPANDED shows the logout icon with the
                // up arrow, and any other state, such as dragging, leaves both views as they were.
                if (newState.toString().equalsIgnoreCase("ANCHORED")) {
                    imgLogout.setVisibility(View.GONE);
                    ic_panel_arrow.setImageResource(R.drawable.ic_down);
                } else if (newState.toString().equalsIgnoreCase("COLLAPSED")) {
                    imgLogout.setVisibility(View.GONE);
                    ic_panel_arrow.setImageResource(R.drawable.ic_down);
                } else if (newState.toString().equalsIgnoreCase("EXPANDED")) {
                    imgLogout.setVisibility(View.VISIBLE);
                    ic_panel_arrow.setImageResource(R.drawable.ic_up);
                }
            }
        });
        // The profile picture is loaded only when a stored URL is present and not empty; Glide
        // shows ic_user while loading and if the load fails.
        if ((fastSave.getString("com.zaltefen.cojek_vuser_img") != null) && (!fastSave.getString("com.zaltefen.cojek_vuser_img").equalsIgnoreCase(""))) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.ic_user);
            requestOptions.error(R.drawable.ic_user);

            Glide.with(this)
                    .setDefaultRequestOptions(requestOptions)
                    .load(fastSave.getString("com.zaltefen.cojek_vuser_img"))
                    .into(imgProfile);
        }
        // Tapping the faded area beside the open panel collapses it.
        sliding_layout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        handler = new Handler();
        // Construct a GeoDataClient.
        mGeoDataClient = Places.getGeoDataClient(this, null);

        // Construct a PlaceDetectionClient.
        mPlaceDetectionClient = Places.getPlaceDetectionClient(this, null);

        // Construct a FusedLocationProviderClient.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // High-accuracy fused requests at an interval of 15 * 1000 = 15000 ms.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(15 * 1000);
        // Each non-null location in a batch overwrites the shared pair in turn, so for a batch
        // holding fixes A then B the pair ends at B; a null result is ignored.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        Log.d(TAG, "onLocationResult: " + location.getLatitude() + "..." + location.getLongitude());
                        update_lat = location.getLatitude();
                        update_long = location.getLongitude();
                    }
                }
            }
        };

        // Without either location permission init stops here, skipping the GPS listener, the map,
        // the location lookup, the location upload, the profile fetch and the press-only switch
        // listener below, so the first switch listener stays in place.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // GPS updates use LOCATION_REFRESH_TIME (100 ms) and LOCATION_REFRESH_DISTANCE (1 m);
        // those fields are declared further down, but field initializers run when the instance is
        // built, so they are already set here. onDestroy removes this same listener.
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                LOCATION_REFRESH_TIME,
                LOCATION_REFRESH_DISTANCE, mLocationListener);
        // getMapAsync calls onMapReady later, so mMap stays null for the rest of init.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        boolean enabled = ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        // getDeviceLocation acts only once mLocationPermissionGranted is true, which
        // getLocationPermission sets from onMapReady; onMapReady calls getDeviceLocation again
        // after that.
        getDeviceLocation();
        // A switch holds one checked-change listener, so this one replaces the listener set above;
        // from here on only changes made by a press reach changeVenderStatus, and the rollbacks
        // done with setChecked in VendorOnlineOfflineStatus do not send another request.
        chk_active_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (compoundButton.isPressed()) {
                    changeVenderStatus();
                }
            }
        });

        Log.d(TAG, "init: " + update_lat + "..." + update_long);
        // The static pair outlives any one activity instance, so a fix taken earlier in the
        // process can be sent here; while either coordinate is 0.0 nothing is sent.
        if (update_lat != 0 && update_long != 0) {
            updateLocation(this, FastSave.getInstance().getString("com.zaltefen.cojek_vuser_id"), String.valueOf(update_lat), String.valueOf(update_long));
        }
        getProfileDetails();


    }

    /**
     * Reads the stored registration id from the handymanv_firebase preferences and logs it.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("handymanv_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        Log.e(TAG, "Firebase reg id: " + regId);

        TextUtils.isEmpty(regId);
    }

    /**
     * Plays the bounce animation on the given layout.
     */
    public void globalAnimation(LinearLayout mylinearlayout) {

        mylinearlayout.startAnimation(AnimationUtils.loadAnimation(DashboardActivity.this, R.anim.bounce));
    }

    private void logout() {
        doLogOut();
    }

    /**
     * Asks the server to end the vendor session. A 201 reply goes to Utility.doLogout; otherwise
     * "fail" shows the server message, and "success" clears the stored session and opens the login
     * screen. Any other status only closes the progress dialog.
     */
    public void doLogOut() {
        if (Utility.checkInternetConnection(this)) {

            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();

            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            RetrofitClient.getInstance().getmRestClient().userLogout(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();
                    if (response.getStatus() == 201) {
                        Utility.doLogout(DashboardActivity.this);
                    } else {
                        if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.showErrorToast(successResponse.getMessage());
                        } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                            FastSave.getInstance().clearSession();
                            Intent intent = new Intent(DashboardActivity.this, LoginActivity_.class);
                            // CLEAR_TASK with NEW_TASK empties the task, so back from the login
                            // screen cannot return to the dashboard.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            fastSave.clearSession();
                            startActivity(intent);
                            finish();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast(getResources().getString(R.string.request_failed));
                }
            });
        } else {
            // Retry code 1 brings tryAgain back to doLogOut.
            NoInternetDialog dialog = new NoInternetDialog(this, this, 1);
            dialog.show(getSupportFragmentManager(), "");
        }

    }

    @Click
    public void txtScheduleJob() {
        txtScheduleJob.setEnabled(false);
        startActivity(new Intent(DashboardActivity.this, ScheduleJobsActivity_.class));

    }

    @Click
    public void txtAboutUs() {
        txtAboutUs.setEnabled(false);
        startActivity(new Intent(DashboardActivity.this, AboutUsActivity.class));
    }

    @Click
    public void txtContactUs() {
        txtContactUs.setEnabled(false);
        startActivity(new Intent(DashboardActivity.this, ContactActivity_.class).putExtra("from", "local"));
    }

    @Click
    public void txtFAQ() {
        txtFAQ.setEnabled(false);
        startActivity(new Intent(DashboardActivity.this, FaqActivity_.class));
    }

    @Click
    public void txtNotification() {
        txtNotification.setEnabled(false);
        startActivity(new Intent(DashboardActivity.this, NotificationsActivity_.class));
    }

    @Click
    public void txtPayment() {
        txtPayment.setEnabled(false);
        startActivity(new Intent(DashboardActivity.this, PaymentActivity_.class));
    }

    /**
     * Stores "scanonly" under SCAN_TYPE_SCREEN before the scan screen starts; unlike the other
     * items this one is not disabled while it opens.
     */
    @Click
    public void txtScanQrcode() {
        fastSave.saveString("SCAN_TYPE_SCREEN", "scanonly");
        startActivity(new Intent(DashboardActivity.this, ScanActivity_.class));
    }

    @Click
    public void txtProfile() {
        txtProfile.setEnabled(false);
        startActivity(new Intent(DashboardActivity.this, ProfileMenuActivity_.class));

    }

    @Click
    public void txtUpdateNews() {
        txtUpdateNews.setEnabled(false);
        startActivity(new Intent(DashboardActivity.this, UpdateNewsActivity_.class));
    }

    @Click
    public void txtHistory() {
        txtHistory.setEnabled(false);
        startActivity(new Intent(DashboardActivity.this, HistoryActivity_.class));
    }


    /**
     * Runs on every return to the screen: re-enables the menu items disabled by the click
     * handlers, then refreshes the job badge and the profile pin. On the first launch
     * getProfileDetails runs both here and from init.
     */
    protected void onResume() {
        super.onResume();
        txtScheduleJob.setEnabled(true);
        txtHistory.setEnabled(true);
        txtAboutUs.setEnabled(true);
        txtContactUs.setEnabled(true);
        txtFAQ.setEnabled(true);
        txtProfile.setEnabled(true);
        txtPayment.setEnabled(true);
        txtScanQrcode.setEnabled(true);
        txtNotification.setEnabled(true);
        txtUpdateNews.setEnabled(true);
        getPendingJob(this);
        getProfileDetails();
    }

    /**
     * Confirmation dialog built from dialog_confirm, whose confirm button has the id txtOk1;
     * touches outside do not close it, Cancel only dismisses it, and the confirm button dismisses
     * it and runs the logout request.
     */
    @Click
    public void imgLogout() {
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_confirm, true)
                .canceledOnTouchOutside(false)
                .show();
        CustomBoldTextView txtMessage = ((CustomBoldTextView) dialog.getCustomView().findViewById(R.id.txtMessage));
        CustomBoldTextView txtCancel = ((CustomBoldTextView) dialog.getCustomView().findViewById(R.id.txtCancel));
        CustomBoldTextView txtOk = ((CustomBoldTextView) dialog.getCustomView().findViewById(R.id.txtOk1));
        txtMessage.setText("Are you sure you want to logout from the app?");
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logout();
            }
        });
    }

    /**
     * Back does not close the screen directly; it shows the same confirm dialog, and confirming
     * ends the whole process with System.exit(0).
     */
    public void onBackPressed() {
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_confirm, true)
                .canceledOnTouchOutside(false)
                .show();
        CustomBoldTextView txtMessage = ((CustomBoldTextView) dialog.getCustomView().findViewById(R.id.txtMessage));
        CustomBoldTextView txtCancel = ((CustomBoldTextView) dialog.getCustomView().findViewById(R.id.txtCancel));
        CustomBoldTextView txtOk = ((CustomBoldTextView) dialog.getCustomView().findViewById(R.id.txtOk1));
        txtMessage.setText("Are you sure you want to exit from the app?");
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an init that returned early, before the GPS listener was
        // registered.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Camera and location are saved only after the map is ready; the saved location may be
        // null.
        if (mMap != null) {
            outState.putParcelable(KEY_CAMERA_POSITION, mMap.getCameraPosition());
            outState.putParcelable(KEY_LOCATION, mLastKnownLocation);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores what onSaveInstanceState wrote; mCameraPosition is only stored here.
        if (savedInstanceState != null) {
            mLastKnownLocation = savedInstanceState.getParcelable(KEY_LOCATION);
            mCameraPosition = savedInstanceState.getParcelable(KEY_CAMERA_POSITION);
        }
        Log.d(TAG, "onCreate: " + getIntent().getExtras());
        if (getIntent() != null) {
            // The "type" and "message" extras describe a notification that opened the screen.
            // Without a "type" extra, type is null and the first equalsIgnoreCase throws a
            // NullPointerException that the catch below logs, so a plain launch shows no dialog.
            String message = getIntent().getStringExtra("message");
            String type = getIntent().getStringExtra("type");

            try {
                // "completed" and "cancelled" show the message and, when the schedule screen is
                // open, refresh its pending and confirmed lists.
                if (type.equalsIgnoreCase("completed")) {

                    messageUtil.showMessageDialog("completed", message);
                    if(ScheduleJobsActivity.active) {
                        ScheduleJobsActivity.RefreshPendingJobs();
                        ScheduleJobsActivity.RefreshConfirmedJobs();
                    }
                } else if (type.equalsIgnoreCase("cancelled")) {
                    messageUtil.showMessageDialog("cancelled", message);
                    if(ScheduleJobsActivity.active) {
                        ScheduleJobsActivity.RefreshPendingJobs();
                        ScheduleJobsActivity.RefreshConfirmedJobs();
                    }
                } else  if(type.equalsIgnoreCase("request")){
                    // A new job request passes the message and the booking_id extra to
                    // Utility.scheduleJobDialog.
                    Utility.scheduleJobDialog(message,DashboardActivity.this,getIntent().getStringExtra("booking_id"));
                }else if(type.equalsIgnoreCase("declined_pro")){
                    new MaterialDialog.Builder(this).title(R.string.title).content(getIntent().getStringExtra("message")).positiveText(R.string.ok).onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    }).show();
                }
                else if(type.equalsIgnoreCase("vendor_transfer")){
                    // The local REFRESH_WALLET broadcast is sent only while the wallet screen is
                    // active.
                    new MaterialDialog.Builder(this).title(R.string.title).content(message).positiveText(getResources().getString(R.string.ok)).show();
                    if (WalletActivity.isActive) {
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("REFRESH_WALLET"));
                    }
                }
                else if(type.equalsIgnoreCase("accept_additional_charge")){
                    new MaterialDialog.Builder(this).title(R.string.title).content(message).positiveText("OK").show();

                }else if(type.equalsIgnoreCase("pro_chat")){
                    // Stores the sender's user_id under CUSTOMER_USER_ID and opens the chat
                    // screen, unless the chat screen is already active.
                    if(!ChatActivity.active) {
                        fastSave.saveString("CUSTOMER_USER_ID", getIntent().getStringExtra("user_id"));
                        startActivity(new Intent(this, ChatActivity_.class));
                    }
                }
                else if(type.equalsIgnoreCase("contact_admin")){

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Shows the message in dialog_schedule_job and keeps its OK and text views in fields. OK
     * refreshes the schedule screen's lists when that screen is active and otherwise opens it.
     */
    public void scheduleJobDialog(String message) {
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_schedule_job, true)
                .canceledOnTouchOutside(false)
                .show();

        txtOk = ((TextView) dialog.getCustomView().findViewById(R.id.txtOk));
        txtThnxDetails = ((TextView) dialog.getCustomView().findViewById(R.id.txtThnxDetails));
        txtThnxDetails.setText(message);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (ScheduleJobsActivity.active) {
                    ScheduleJobsActivity.RefreshPendingJobs();
                    ScheduleJobsActivity.RefreshConfirmedJobs();
                } else {
                    Intent ShedIntent = new Intent(DashboardActivity.this, ScheduleJobsActivity_.class);
                    startActivity(ShedIntent);
                }

            }
        });
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The map is stored first because updateLocationUI and getDeviceLocation both need it, and
        // the permission flag is set before them because both act only on it.
        mMap = map;
        getLocationPermission();

        // Turn on the My Location layer and the related control on the map.
        updateLocationUI();

        // Get the current location of the device and set the position of the map.
        getDeviceLocation();
    }

    /**
     * Three outcomes: a successful lookup with a location saves it to preferences as strings,
     * updates the shared pair, pins it, moves the camera and uploads it; a successful lookup with
     * no location shows the GPS prompt only if both providers are off; a failed lookup pins the
     * earlier mLastKnownLocation without saving or uploading it.
     */
    private void getDeviceLocation() {
        /*
         * Get the best and most recent location of the device, which may be null in rare
         * cases when a location is not available.
         */
        try {
            if (mLocationPermissionGranted) {
                Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
                locationResult.addOnCompleteListener(this, new OnCompleteListener<Location>() {

                    public void onComplete(@NonNull Task<Location> task) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        if (task.isSuccessful()) {
                            // Set the map's camera position to the current location of the device.
                            mLastKnownLocation = task.getResult();
                            if (mLastKnownLocation != null) {
                                // The built-in my-location layer is turned off, leaving the red
                                // pin as the only position mark.
                                mMap.setMyLocationEnabled(false);
                                Log.d("@Lat", "======= Location  ======>" + String.valueOf(mLastKnownLocation.getLatitude()));
                                Log.d("@Long", "======= Location  ======>" + String.valueOf(mLastKnownLocation.getLongitude()));

                                // These strings are what getProfileDetails later parses to place
                                // the pin for vendors who are not In-House.
                                fastSave.saveString("com.zaltefen.cojek_vcurr_lat", String.valueOf(mLastKnownLocation.getLatitude()));
                                fastSave.saveString("com.zaltefen.cojek_vcurr_lng", String.valueOf(mLastKnownLocation.getLongitude()));
                                update_lat = mLastKnownLocation.getLatitude();
                                update_long = mLastKnownLocation.getLongitude();

                                mMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude()))
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_red_pin)));
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude()), DEFAULT_ZOOM));
                                // The pair was just set from a real fix, so only a coordinate of
                                // exactly 0.0 skips the upload.
                                if (update_lat != 0 && update_long != 0) {
                                    updateLocation(DashboardActivity.this, FastSave.getInstance().getString("com.zaltefen.cojek_vuser_id"), String.valueOf(update_lat), String.valueOf(update_long));
                                }

                            } else {
                                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                                boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                                // One enabled provider, GPS or network, is enough to skip the GPS
                                // prompt.
                                if (!network_enabled && !gps_enabled) {
                                    checkGPSConnection();
                                }
                            }
                        } else {
                            // A failed task does not update mLastKnownLocation, so this uses the
                            // value restored in onCreate or kept from an earlier successful
                            // lookup.
                            if (mLastKnownLocation != null) {
                                mMap.setMyLocationEnabled(false);
                                Log.d("@Lat", "======= Location  ======>" + String.valueOf(mLastKnownLocation.getLatitude()));
                                Log.d("@Long", "======= Location  ======>" + String.valueOf(mLastKnownLocation.getLongitude()));
                                mMap.addMarker(new MarkerOptions()
                                        .position(new LatLng(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude()))
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_red_pin)));
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude()), DEFAULT_ZOOM));
                                mMap.getUiSettings().setMyLocationButtonEnabled(false);
                            } else {
                                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                                boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                boolean network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                                if (!network_enabled && !gps_enabled) {
                                    checkGPSConnection();
                                }
                            }
                        }
                    }
                });
            }
        } catch (SecurityException e) {
            // A SecurityException from a revoked permission is only logged; no location is shown.
            Log.e("Exception: %s", e.getMessage());
        }
    }

    /**
     * Prompt built from dialog_confirm; Cancel dismisses it and the confirm button opens the
     * system location-source settings.
     */
    private void checkGPSConnection() {
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_confirm, true)
                .canceledOnTouchOutside(false)
                .show();
        CustomBoldTextView txtMessage = ((CustomBoldTextView) dialog.getCustomView().findViewById(R.id.txtMessage));
        CustomBoldTextView txtCancel = ((CustomBoldTextView) dialog.getCustomView().findViewById(R.id.txtCancel));
        CustomBoldTextView txtOk = ((CustomBoldTextView) dialog.getCustomView().findViewById(R.id.txtOk1));
        txtMessage.setText("Please check GPS Connection!");
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests location, phone-state and storage permissions through the ActivityManagePermission
     * helper. Grant and deny need no action here, but a permanent denial opens the dialog that
     * leads to the app settings.
     */
    private void sampleAskMultiplePermission() {
        askCompactPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionResult() {
            @Override
            public void permissionGranted() {
                //permission granted.
            }

            @Override
            public void permissionDenied() {
                //permission denied!
            }

            //At times, when permission has been permanently denied by the user, you can ask the user to grant the permission manually.
            @Override
            public void permissionForeverDenied() {
                showDialog();
            }
        });
    }

    private void showDialog() {

        // The positive button opens the app's settings page through openSettingsApp; the negative
        // button has no listener, so it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(R.string.attention);
        builder.setMessage(R.string.messageperm);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                openSettingsApp(DashboardActivity.this);
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();

    }

    /**
     * Marks the location permission as granted when fine location access is already held.
     */
    private void getLocationPermission() {
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The flag is reset first, so only a result with code 1 whose first entry is granted sets
        // it true here. For any other code updateLocationUI turns the layer off and clears
        // mLastKnownLocation, then getLocationPermission may set the flag true again, but the
        // layer stays off until updateLocationUI runs once more.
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
        updateLocationUI();
    }

    private void updateLocationUI() {
        // Does nothing until onMapReady has stored the map.
        if (mMap == null) {
            return;
        }
        try {
            if (mLocationPermissionGranted) {
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
            } else {
                mMap.setMyLocationEnabled(false);
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
                // Clearing the last location means a later onSaveInstanceState stores null under
                // KEY_LOCATION.
                mLastKnownLocation = null;
                getLocationPermission();
            }
        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // A click on an info window only tags that marker with the string "TAG".
        marker.setTag("TAG");
    }

    @Override
    protected void onRestart() {
        // Runs when the screen comes back from the stopped state, such as after the settings
        // screen. Only the network provider decides whether the GPS prompt appears; the GPS flag
        // and the accuracy check are only computed and logged.
        super.onRestart();
        turnGPSOn();
        Log.d("@status", "===============" + isLocationAccurate());

        LocationManager locationManager = (LocationManager) DashboardActivity.this.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        String status = String.valueOf(isGPSEnabled);
        if (!isNetworkEnabled) {
            checkGPSConnection();
        }
    }

    /**
     * Below API 19 this checks whether the allowed-providers string contains "gps", and a null
     * string counts as accurate. From API 19 on, any location mode other than high accuracy returns
     * false, and a missing setting is logged and returns true.
     */
    private boolean isLocationAccurate() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (provider != null && !provider.contains("gps")) {
                return false;
            }
        } else {
            try {
                if (Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                    return false;
                }
            } catch (Settings.SettingNotFoundException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return true;
    }

    /**
     * GPS listener settings used in init: a minimum of 100 ms and 1 m between updates.
     */
    private LocationManager mLocationManager;
    private float LOCATION_REFRESH_DISTANCE = 1;
    private long LOCATION_REFRESH_TIME = 100;

    /**
     * When the allowed-providers setting lacks "gps", sends an explicit broadcast to the settings
     * app's widget provider with the ALTERNATIVE category and data "3".
     */
    private void turnGPSOn() {
        String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if (!provider.contains("gps")) {
            final Intent poke = new Intent();
            poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
            poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
            poke.setData(Uri.parse("3"));
            sendBroadcast(poke);
        }
    }

    /**
     * Built once per instance so init registers and onDestroy removes the same object, which
     * removeUpdates needs. A fix only overwrites the shared pair and is not uploaded; the other
     * callbacks just print their name.
     */
    private final LocationListener mLocationListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            System.out.println("onLocationChanged");
            Log.d("=====>", String.valueOf(location.getLatitude()));

            Log.d("=====>", String.valueOf(location.getLongitude()));

            update_lat = location.getLatitude();
            update_long = location.getLongitude();

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            System.out.println("onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String provider) {
            System.out.println("onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            System.out.println("onProviderDisabled");
        }
    };

    /**
     * Reads the switch at call time, so a retry through tryAgain code 2 sends whatever position
     * the switch has when the retry is tapped.
     */
    public void changeVenderStatus() {
        if (chk_active_status.isChecked()) {
            str_active_status = "Online";
            VendorOnlineOfflineStatus(str_active_status);
        } else {
            str_active_status = "Offline";
            VendorOnlineOfflineStatus(str_active_status);
        }
    }

    /**
     * The stored status and its label change only on a "success" reply with a non-null
     * vendor_onoff. On "fail" or a network failure the switch goes back to the stored state; when
     * offline it stays where the user moved it, for the retry.
     */
    private void VendorOnlineOfflineStatus(String status) {

        if (Utility.checkInternetConnection(this)) {

            messageUtil.showProgressDialog(this);
            Map<String, String> map = new HashMap<>();

            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            map.put("status", status);

            // Retry code 2 in the offline branch routes through changeVenderStatus, not back here,
            // so the status is read again from the switch.
            RetrofitClient.getInstance().getmRestClient().VendorOnlineOfflneStatus(map, new Callback<VendorOnlineOfflineResponse>() {
                @Override
                public void success(VendorOnlineOfflineResponse successResponse, Response response) {


                    messageUtil.hideProgressDialog();
                    // HTTP 201 from this backend means the session is no longer valid, so the
                    // vendor is logged out.
                    if (response.getStatus() == 201) {
                        Utility.doLogout(DashboardActivity.this);
                    } else {
                        if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.showErrorToast(successResponse.getMessage());
                            // The switch goes back to the stored state; this runs only while the
                            // press-only listener is installed, so it does not send a second
                            // request.
                            chk_active_status.setChecked(fastSave.getString("PROVIDER_ACTIVE_STATUS").equalsIgnoreCase("Online"));
                        } else if (successResponse.getStatus().equalsIgnoreCase("success")) {

                            if (successResponse.getVendorOnoff() != null) {

                                // Any returned value other than "Online", in any letter case, is
                                // stored as "Offline".
                                if (successResponse.getVendorOnoff().equalsIgnoreCase("Online")) {
                                    fastSave.saveString("PROVIDER_ACTIVE_STATUS", "Online");
                                    txtVendorOnOff.setText("Online");
                                } else {
                                    fastSave.saveString("PROVIDER_ACTIVE_STATUS", "Offline");
                                    txtVendorOnOff.setText("Offline");
                                }

                            }
                            // When vendor_onoff is null the stored status is not changed, so the
                            // toast reports the earlier status.
                            if (fastSave.getString("PROVIDER_ACTIVE_STATUS").equals("Online"))
                                messageUtil.showSuccessToast("Now your status shows online to the user");
                            else
                                messageUtil.showSuccessToast("Now your status shows offline to the user");

                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    chk_active_status.setChecked(fastSave.getString("PROVIDER_ACTIVE_STATUS").equalsIgnoreCase("Online"));
                    messageUtil.showErrorToast(getResources().getString(R.string.request_failed));
                }
            });
        } else {
            NoInternetDialog dialog = new NoInternetDialog(this, this, 2);
            dialog.show(getSupportFragmentManager(), "");
        }
    }


    @Override
    public void tryAgain(int value) {
        // Retry codes set by the NoInternetDialog calls: 1 logout, 2 status change, 3 vendor
        // check, 4 profile, 5 location upload. Any other code is ignored.
        switch (value) {
            case 1:
                doLogOut();
                break;
            case 2:
                changeVenderStatus();
                break;
            case 3:
                checkVendorDetails();
                break;
            case 4:
                getProfileDetails();
                break;
            case 5:
                // Sends the current shared pair as it is; unlike init and getDeviceLocation, there
                // is no zero check here.
                updateLocation(this, fastSave.getString("com.zaltefen.cojek_vuser_id"), String.valueOf(update_lat), String.valueOf(update_long));
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server to check the vendor; the only effects are a logout on HTTP 201 and closing
     * the progress dialog on "fail", "success" or a network failure. Retry code 3 returns here.
     */
    public void checkVendorDetails() {


        if (Utility.checkInternetConnection(DashboardActivity.this)) {
            messageUtil.showProgressDialog(DashboardActivity.this);
            Map<String, String> map = new HashMap<>();

            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));

            RetrofitClient.getInstance().getmRestClient().checkVendorDetails(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    Log.d(TAG, "success: " + response.getStatus());
                    if (response.getStatus() == 201) {
                        Utility.doLogout(DashboardActivity.this);
                    } else {
                        if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.hideProgressDialog();
                        } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                            messageUtil.hideProgressDialog();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "failure: " + error.getLocalizedMessage());
                    messageUtil.hideProgressDialog();

                }
            });
        } else {
            NoInternetDialog dialog = new NoInternetDialog(this, this, 3);
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Static so any screen can send a location with its own Context. The call only reports back a
     * 201, which logs out; failures are logged. When there is no connection the context is cast to
     * both tryAgain and FragmentActivity, so a caller that is not both throws ClassCastException.
     */
    public static void updateLocation(Context context, String vendor_id, String lat, String lng) {

        if (Utility.checkInternetConnection(context)) {
            Map<String, String> map = new HashMap<>();

            map.put("latitude", lat);
            map.put("longitude", lng);
            map.put("vendor_id", vendor_id);
            Log.d("TAG", "updateLocation: " + map.toString());
            RetrofitClient.getInstance().getmRestClient().updateLocation(map, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    if (response.getStatus() == 201) {
                        Utility.doLogout(context);
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                    Log.d(TAG, "failure: " + error.getLocalizedMessage());
                }
            });
        } else {
            // Retry code 5 sends the location again.
            NoInternetDialog dialog = new NoInternetDialog(context, (tryAgain) context, 5);
            dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");
        }

    }


    /**
     * Refreshes the job badge. With 2 pending and 1 confirmed jobs, pending_jobs is 3 and the item
     * reads "SCHEDULE JOB 3" on the red background; with 0 it reads "SCHEDULE JOB" on the black
     * one. Without a connection, or on a network failure, nothing happens and no retry is offered.
     */
    public void getPendingJob(final Context context) {
        if (Utility.checkInternetConnection(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            RetrofitClient.getInstance().getmRestClient().getJobHistory(map, new Callback<GetJobs>() {
                @Override
                public void success(GetJobs jobs, Response response) {
                    if (response.getStatus() == 201) {
                        Utility.doLogout(context);
                    } else {
                        if (jobs.getStatus().equalsIgnoreCase("fail")) {
                            // A "fail" status shows "No Services Found" and leaves the badge and
                            // pending_jobs as they were.
                            messageUtil.showErrorToast("No Services Found");
                        } else if (jobs.getStatus().equalsIgnoreCase("success")) {
                            pending_jobs = jobs.getData().getPendingJob().size() + jobs.getData().getConfimedJob().size();

                            if (pending_jobs > 0) {
                                txtScheduleJob.setText("SCHEDULE JOB " + pending_jobs);

                                txtScheduleJob.setBackground(getResources().getDrawable(R.drawable.rounded_red_bg));

                            } else {
                                txtScheduleJob.setText("SCHEDULE JOB");
                                txtScheduleJob.setBackground(getResources().getDrawable(R.drawable.rounded_black_bg));
                            }

                        }


                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        }
    }

    /**
     * Redraws the single vendor pin after clearing the map. In-House vendors are pinned at the
     * coordinates from their profile; all others at the device coordinates that getDeviceLocation
     * saved. Coordinates must be numeric strings such as "12.5" for parseDouble, and nothing is
     * drawn while mMap is null. Retry code 4 returns here.
     */
    private void getProfileDetails() {
        if (Utility.checkInternetConnection(this)) {
            Map<String, String> map = new HashMap<>();

            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));

            RetrofitClient.getInstance().getmRestClient().VendorProfileDetails(map, new Callback<VendorprofileResponse>() {
                @Override
                public void success(VendorprofileResponse successResponse, Response response) {
                    Log.d(TAG, "success:::::::: " + new Gson().toJson(successResponse));
                    Log.e(TAG, "success: " + new Gson().toJson(successResponse));
                    if (response.getStatus() == 201) {
                        Utility.doLogout(DashboardActivity.this);
                    } else {
                        if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.showErrorToast(successResponse.getMessage());
                        } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                            if (successResponse.getVendorprofileData().getVendorStatus().equalsIgnoreCase("In-House")) {
                                if (mMap != null) {
                                    mMap.clear();
                                    mMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(Double.parseDouble(successResponse.getVendorprofileData().getLatitude()), Double.parseDouble(successResponse.getVendorprofileData().getLongitude())))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_red_pin)));
                                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(successResponse.getVendorprofileData().getLatitude()), Double.parseDouble(successResponse.getVendorprofileData().getLongitude())), DEFAULT_ZOOM));
                                }
                            } else {

                                // Both saved strings must exist and the map must be ready, so
                                // before the first successful location lookup this branch draws
                                // nothing.
                                if (fastSave.getString("com.zaltefen.cojek_vcurr_lat") != null && fastSave.getString("com.zaltefen.cojek_vcurr_lng") != null && mMap != null) {
                                    mMap.clear();
                                    mMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(Double.parseDouble(fastSave.getString("com.zaltefen.cojek_vcurr_lat")), Double.parseDouble(fastSave.getString("com.zaltefen.cojek_vcurr_lng"))))
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_red_pin)));
                                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(fastSave.getString("com.zaltefen.cojek_vcurr_lat")), Double.parseDouble(fastSave.getString("com.zaltefen.cojek_vcurr_lng"))), DEFAULT_ZOOM));
                                }


                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d(TAG, "failure: " + error.getLocalizedMessage());
                }
            });
        } else {
            NoInternetDialog dialog = new NoInternetDialog(this, this, 4);
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Empty override; changes in pointer capture are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
