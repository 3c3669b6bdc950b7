/*
 * Shows one booked job to the vendor and moves it through its stages. The id from the launching
 * intent is sent to the job-detail endpoint, and a successful response fills the fields in
 * setupData, which places the map marker, ticks the step timeline and sets the label of the single
 * action button. That label acts as the job state: a tap calls goingToDestination, startJob or
 * finishJob depending on the text shown, and most successful calls fetch details again so the
 * screen follows the server. The start, cancel, finish and going-to-destination calls log the user
 * out on an HTTP 201 status. When there is no connection, startJob, cancelJob, finishJob and
 * getJobDetail show a NoInternetDialog whose request code tryAgain maps back to the same call.
 */
package com.zaltefen.cojek_v.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.CustomEditText;
import com.zaltefen.cojek_v.custom.CustomTextView;
import com.zaltefen.cojek_v.custom.FastSave;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.JobDetail.JobDetailResponse;
import com.zaltefen.cojek_v.model.Jobs;
import com.zaltefen.cojek_v.model.ModelFinishJob.FinishJob;
import com.zaltefen.cojek_v.model.ModelJobStatus.JobStatus;
import com.zaltefen.cojek_v.model.SuccessResponse;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.utills.Utility;
import com.zaltefen.cojek_v.utills.VLogger;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@EActivity(R.layout.activity_job_info)
public class JobInfoActivity extends BaseActivity implements OnMapReadyCallback, tryAgain {

    @ViewById(R.id.txtBillingName)
    CustomTextView txtBillingName;

    @ViewById(R.id.txtDateTime)
    CustomTextView txtDateTime;

    @ViewById(R.id.txtAddressData)
    CustomTextView txtAddressData;
    @ViewById(R.id.txtGetDirection)
    CustomBoldTextView txtGetDirection;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;

    @ViewById(R.id.txtTitle)
    CustomBoldTextView txtTitle;

    @ViewById(R.id.imgBack)
    ImageView imgBack;

    @ViewById(R.id.txtBookingIdData)
    CustomTextView txtBookingIdData;

    @ViewById(R.id.txtCategoryData)
    CustomTextView txtCategoryData;

    @ViewById(R.id.rlAddress)
    RelativeLayout rlAddress;

    @ViewById(R.id.txtCancel)
    CustomBoldTextView txtCancel;

    private CustomBoldTextView txtSkip;



    @ViewById(R.id.txtStartJob)
    CustomBoldTextView txtStartJob;

    private CustomBoldTextView txtFinish;



    @ViewById(R.id.txtStep1)
    CustomTextView txtStep1;

    @ViewById(R.id.txtStep2)
    CustomTextView txtStep2;

    @ViewById(R.id.txtStep3)
    CustomTextView txtStep3;

    @ViewById(R.id.txtStep4)
    CustomTextView txtStep4;

    @ViewById(R.id.txtStep5)
    CustomTextView txtStep5;

    @ViewById(R.id.txtStep6)
    CustomTextView txtStep6;



    @ViewById(R.id.imgStep1)
    ImageView imgStep1;

    @ViewById(R.id.imgStep2)
    ImageView imgStep2;

    @ViewById(R.id.imgStep3)
    ImageView imgStep3;

    @ViewById(R.id.imgStep4)
    ImageView imgStep4;

    @ViewById(R.id.imgStep5)
    ImageView imgStep5;

    @ViewById(R.id.imgStep6)
    ImageView imgStep6;

    @ViewById(R.id.txtCategoryId)
    CustomBoldTextView txtCategoryId;
    /**
     * Holds the last response whose status was "success". It is the same object passed to
     * setupData, so log descriptions that setSteps rewrites are also changed here.
     */
    JobDetailResponse jobDetailResponse;
    /**
     * Public and static, so it is shared by every instance and can be read without a reference to
     * the activity. It is true between onStart and onStop, which means while the screen is
     * visible.
     */
    public static boolean isActice;
    private GoogleMap mMap;
    private String billing_id, billing_date_time;
    /**
     * Vendor coordinates parsed in setupData. onMapReady uses them for the marker only when the
     * vendor status is in-house.
     */
    private double v_lat,v_lng;
    /**
     * Passed to newLatLngZoom in both branches of onMapReady.
     */
    private static final int DEFAULT_ZOOM = 15;
    /**
     * Customer coordinates parsed from the detail response strings. They are 0.0 until the first
     * successful detail load, and that is what the direction screen receives if it is opened
     * earlier.
     */
    private double u_lat, u_lng;
    /**
     * All of these are string copies of detail fields written by setupData. is_started and
     * which_status decide the button label and which steps are ticked.
     */
    private String billing_U_lat, billing_u_lng, billing_address, billing_time, billing_date, username, timeline, timeline2, vendor_status, which_status, is_started, str_user_id,billing_user_id;
    private Date date;
    private CustomEditText edtAdditionalAmount;
    private CustomEditText edtAdditionalInfo;

    @Override
    protected void onStop() {
        super.onStop();
        isActice=false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isActice=true;
    }


    @AfterViews
    public void init() {
        // billing_id must be read before getJobDetail runs, because the request map carries it as
        // job_id. A missing extra leaves it null.
        setupToolbar(getResources().getString(R.string.job_details_title));
        billing_id = getIntent().getStringExtra("BILLING_ID");
        getJobDetail();

    }

    @Click(R.id.txtGetDirection)
    public void txtGetDirection() {
        // The link is disabled around startActivity, and onResume enables it again, so a quick
        // double tap cannot open two direction screens.
        txtGetDirection.setEnabled(false);
        Intent i = new Intent(this, DirectionActivity_.class);
        i.putExtra("U_LAT", u_lat);
        i.putExtra("U_LNG", u_lng);
        startActivity(i);
        txtGetDirection.setEnabled(true);
    }



    /**
     * Posts job_id and vendor_id to the start endpoint. The vendor id comes from FastSave, the
     * same key every request on this screen uses. If no connection is found, request code 1 lets
     * tryAgain repeat this call.
     */
    public void startJob() {
        if (Utility.checkInternetConnection(JobInfoActivity.this)) {
            messageUtil.showProgressDialog(JobInfoActivity.this);
            Map<String, String> map = new HashMap<>();
            map.put("job_id", billing_id);
            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            RetrofitClient.getInstance().getmRestClient().startJob(map, new Callback<Jobs>() {
                @Override
                public void success(Jobs jobs, Response response) {
                    messageUtil.hideProgressDialog();


                    // The tap handler disabled the button before calling this method, so it is
                    // enabled again on any HTTP success, even when the status is fail.
                    txtStartJob.setEnabled(true);

                    if (response.getStatus() == 201) {


                        Utility.doLogout(JobInfoActivity.this);
                    } else {

                        if (jobs.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.showErrorToast(jobs.getMessage().toString());
                        } else if (jobs.getStatus().equalsIgnoreCase("success")) {
                            messageUtil.showInformationToast(jobs.getMessage().toString());
                            // Reloading details lets setupData redraw the label and steps from the
                            // server's is_started and log entries, replacing the optimistic text
                            // set in the tap handler.
                            getJobDetail();

                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed request only restores the button and hides the progress dialog. No
                    // toast is shown, and the label keeps the text set optimistically before the
                    // call.
                    txtStartJob.setEnabled(true);
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            NoInternetDialog noInternetDialog = new NoInternetDialog(JobInfoActivity.this, JobInfoActivity.this, 1);
            noInternetDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Click(R.id.txtStartJob)
    public void txtStartJob() {
        if (txtStartJob.getText().toString().equalsIgnoreCase(getResources().getString(R.string.going_to_destination).toUpperCase())) {
            txtStartJob.setEnabled(false);
            txtStartJob.setText(getResources().getString(R.string.start_job));
            txtStartJob.setBackgroundResource(R.drawable.rounded_green_bg);
            goingToDestination();

        } else if (txtStartJob.getText().toString().equalsIgnoreCase(getResources().getString(R.string.start_job_cap))) {
            txtStartJob.setEnabled(false);
            txtStartJob.setText(getResources().getString(R.string.finish_job));
            txtStartJob.setBackgroundResource(R.drawable.rounded_green_bg);
            txtStep3.setText(getResources().getString(R.string.service_started));
            imgStep3.setImageResource(R.drawable.ic_check_green);
            startJob();

        } else if (txtStartJob.getText().toString().equalsIgnoreCase(getResources().getString(R.string.finish_job_cap))) {
           // The button always finishes with a zero additional amount and an empty description.
           // Only direct callers of finishJob can pass other values.
           finishJob("0", "");
        }

    }


    /**
     * The back image calls onBackPressed, so the override below, which refreshes the schedule
     * list, runs for both the toolbar image and the system back key.
     */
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
            // hide the default action bar title
            actionBar.setTitle("");
            // keep the default back button hidden
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enables again the buttons that were disabled when another screen was launched or while a
        // request was in flight.
        txtCancel.setEnabled(true);
        txtGetDirection.setEnabled(true);
        txtStartJob.setEnabled(true);
        // Registered on every resume and unregistered only in onDestroy.
        LocalBroadcastManager.getInstance(JobInfoActivity.this).registerReceiver(refreshScreen, new IntentFilter("REF_ORDER"));
    }
    /**
     * Any local broadcast with the action "REF_ORDER" reloads the job details while the receiver
     * is registered.
     */
    BroadcastReceiver refreshScreen = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getJobDetail();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(JobInfoActivity.this).unregisterReceiver(refreshScreen);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if (vendor_status.equalsIgnoreCase("in-house")){
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(v_lat, v_lng))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_red_pin)));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(v_lat,v_lng), DEFAULT_ZOOM));
        }else {
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(u_lat, u_lng))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_red_pin)));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(u_lat, u_lng), DEFAULT_ZOOM));
        }
    }

    @Click(R.id.imgChat)
    public void imgChat() {
        // The customer id and name are saved to FastSave just before the chat screen opens. Both
        // stay null if details have not loaded yet.
        fastSave.saveString("CUSTOMER_USER_ID",str_user_id);
        fastSave.saveString("CUSTOMER_USER_NAME",username);
        startActivity(new Intent(JobInfoActivity.this, ChatActivity_.class).putExtra("booking_id", billing_id));
    }

    @Click(R.id.txtCancel)
    public void txtCancel() {
        cancelJob();
    }


    public void cancelJob() {
        // A job whose button shows the finish label has started, so cancelling is refused with a
        // toast. Otherwise a confirmation dialog opens that cannot be dismissed by touching
        // outside it.
        if (!txtStartJob.getText().toString().equalsIgnoreCase(getResources().getString(R.string.finish_job_cap))) {
            final MaterialDialog dialog = new MaterialDialog.Builder(JobInfoActivity.this)
                    .customView(R.layout.dialog_confirm, true)
                    .canceledOnTouchOutside(false)
                    .show();

            final CustomBoldTextView txtMessage = (CustomBoldTextView) dialog.getCustomView().findViewById(R.id.txtMessage);
            // This local txtCancel shadows the screen's txtCancel field. In the listeners below,
            // txtCancel refers to the dialog's view, not the screen's cancel button.
            final CustomBoldTextView txtCancel = (CustomBoldTextView) dialog.getCustomView().findViewById(R.id.txtCancel);
            final CustomBoldTextView txtOk = (CustomBoldTextView) dialog.getCustomView().findViewById(R.id.txtOk1);
            txtMessage.setText(getResources().getString(R.string.cancle_book_confirm));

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
                    VLogger.infoLog("-->Login<--");
                    // The progress dialog appears before the connection check, so the
                    // no-connection branch below has to hide it again.
                    messageUtil.showProgressDialog(JobInfoActivity.this);
                    if (Utility.checkInternetConnection(JobInfoActivity.this)) {
                        txtCancel.setEnabled(false);
                        Map<String, String> map = new HashMap<>();
                        map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
                        map.put("job_id", billing_id);
                        // Cancelling uses the general job-status endpoint with the fixed status
                        // "cancelled", not a separate cancel call.
                        map.put("job_status", "cancelled");
                        RetrofitClient.getInstance().getmRestClient().setJobStatus(map, new Callback<JobStatus>() {
                            @Override
                            public void success(JobStatus jobStatus, Response response) {
                                messageUtil.hideProgressDialog();
                                if (response.getStatus() == 201) {
                                    Utility.doLogout(JobInfoActivity.this);

                                } else {
                                    txtCancel.setEnabled(true);

                                    if (jobStatus.getStatus().equalsIgnoreCase("fail")) {
                                        messageUtil.showErrorToast(jobStatus.getMessage());
                                    } else if (jobStatus.getStatus().equalsIgnoreCase("success")) {
                                        messageUtil.showSuccessToast(getResources().getString(R.string.job_cancel));
                                        // A successful cancel opens the dashboard without
                                        // finishing this activity here. Any later detail load that
                                        // reports cancelled also finishes the task in setupData.
                                        startActivity(new Intent(JobInfoActivity.this,DashboardActivity_.class));
                                    }

                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                txtCancel.setEnabled(true);
                                messageUtil.hideProgressDialog();
                            }
                        });

                    } else {
                        messageUtil.hideProgressDialog();
                        // Request code 2 makes tryAgain call cancelJob again, which shows the
                        // confirmation dialog again instead of resending the request directly.
                        final NoInternetDialog noInternetDialog = new NoInternetDialog(JobInfoActivity.this,JobInfoActivity.this,2);
                        noInternetDialog.show(getSupportFragmentManager(), "");
                    }

                }
            });
        } else {
            messageUtil.showErrorToast(getResources().getString(R.string.cant_cancel_job));
            txtCancel.setEnabled(true);
        }
    }

    /**
     * Sends the additional amount and description along with the vendor and job ids. On a
     * "success" status it stores the screen-type marker "jobrunning" under SCAN_TYPE_SCREEN and
     * opens the scan screen. It does not reload details.
     */
    public void finishJob(String additionalAmount, String additionalNotification) {
        VLogger.infoLog("-->FINISH JOB<--");
        messageUtil.showProgressDialog(this);
        if (Utility.checkInternetConnection(JobInfoActivity.this)) {
            Map<String, String> map = new HashMap<>();
            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            map.put("job_id", billing_id);
            map.put("additional_amount", additionalAmount);
            map.put("description", additionalNotification);
            RetrofitClient.getInstance().getmRestClient().finishJob(map, new Callback<FinishJob>() {
                @Override
                public void success(FinishJob finishjob, Response response) {
                    messageUtil.hideProgressDialog();

                    if (response.getStatus() == 201) {
                        Utility.doLogout(JobInfoActivity.this);
                    } else {
                        // Enabled again on every non-201 response, whatever the status, so the
                        // finish tap can be repeated.
                        txtStartJob.setEnabled(true);
                        Log.d("TAG", "success: " + new Gson().toJson(finishjob));
                        if (finishjob.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.showErrorToast(finishjob.getMessage());
                        } else if (finishjob.getStatus().equalsIgnoreCase("success")) {

                            fastSave.saveString("SCAN_TYPE_SCREEN","jobrunning");
                            Intent intent = new Intent(JobInfoActivity.this, ScanActivity_.class);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.d("TAG", "failure: " + error.getLocalizedMessage());
                    // After a failed finish request the button is enabled again for a retry.
                    txtStartJob.setEnabled(true);
                    messageUtil.showErrorToast(getResources().getString(R.string.request_failed));
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            messageUtil.hideProgressDialog();
            // Request code 3 makes tryAgain retry with "0" and an empty description, whatever
            // arguments the first call used.
            NoInternetDialog noInternetDialog = new NoInternetDialog(JobInfoActivity.this,JobInfoActivity.this,3);
            noInternetDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The schedule list is refreshed through a static call after the activity has already been
        // popped. Any exception from it is discarded, so back navigation always completes.
        try {
            ScheduleJobsActivity.RefreshConfirmedJobs();
        }catch (Exception e){}
    }

    @Override
    public void tryAgain(int request) {
        switch (request) {
            case 1:
                startJob();
                break;
            case 2:
                cancelJob();
                break;
            case 3:
                finishJob("0","");
                break;
            case 4:
                getJobDetail();
                break;


        }
    }


    /**
     * Unlike the action calls, this one shows no progress dialog and does not check for a 201
     * status. A status other than "fail" or "success" is ignored, and the screen is not changed.
     */
    public void getJobDetail() {

        if (Utility.checkInternetConnection(JobInfoActivity.this)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            map.put("job_id", billing_id);
            RetrofitClient.getInstance().getmRestClient().getJobDetails(map, new Callback<JobDetailResponse>() {

                @Override
                public void success(JobDetailResponse detailResponse, Response response) {
                    if (detailResponse.getStatus().equalsIgnoreCase("fail")) {

                        messageUtil.showErrorToast(detailResponse.getMessage());
                    } else if (detailResponse.getStatus().equalsIgnoreCase("success")) {
                        // The response is stored before setupData runs, so the field and the
                        // argument point to the same object.
                        jobDetailResponse = detailResponse;
                        setupData(detailResponse);
                    }
                }

                // A failed detail request shows a toast and the screen keeps its previous data.
                @Override
                public void failure(RetrofitError error) {
                    messageUtil.showErrorToast(getResources().getString(R.string.request_failed));
                }
            });
        } else {
            NoInternetDialog noInternetDialog = new NoInternetDialog(JobInfoActivity.this, JobInfoActivity.this, 4);
            noInternetDialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Copies the detail data into fields and views in a fixed order. The coordinate fields must be
     * set before getMapAsync, because onMapReady reads them. Double.parseDouble throws on a null
     * or non-numeric coordinate string, which stops the rest of this method.
     */
    private void setupData(JobDetailResponse response) {

        username = response.getData().getFirstName() + " " + response.getData().getLastName();

        billing_date = response.getData().getBookingDate();

        billing_address = response.getData().getUserAddress();

        billing_U_lat = response.getData().getLatitude();

        billing_u_lng = response.getData().getLongitude();

        billing_user_id=response.getData().getUserId();

        billing_time = response.getData().getTimeSlotValue();

        txtCategoryId.setText(getResources().getString(R.string.category_disp) + " " + response.getData().getCategory());
        txtCategoryData.setText(getResources().getString(R.string.sub_category_disp) + " " + response.getData().getSub_category_tr());
        billing_date_time = response.getData().getBookingDate() + " (" + response.getData().getTimeSlotValue() + ")";

        // The first log's description becomes the step-1 text only when logs exist. Otherwise
        // timeline keeps its previous value, which is null on the first load.
        if (response.getData().getLogs().size() > 0) {
            timeline = response.getData().getLogs().get(0).getDescription();
        }

        which_status = response.getData().getBookingStatus();

        is_started = response.getData().getIsStarted();
        v_lat = Double.parseDouble(response.getData().getVendorLatitude());
        v_lng = Double.parseDouble(response.getData().getVendorLongitude());

        Log.d("TAG", "init: "+v_lat+"..."+v_lng);

        vendor_status = response.getData().getVendorStatus();

        // Compared ignoring case. In-house jobs hide both the direction link and the address row.
        // The else branch shows the link but does not change the address row's visibility.
        if (vendor_status.equalsIgnoreCase("in-house")) {
            txtGetDirection.setVisibility(View.GONE);
            rlAddress.setVisibility(View.GONE);
        } else {
            txtGetDirection.setVisibility(View.VISIBLE);
        }


        str_user_id = response.getData().getUserId();
        u_lat = Double.parseDouble(billing_U_lat);
        u_lng = Double.parseDouble(billing_u_lng);
        // getMapAsync is requested on every detail load, so onMapReady runs again after each
        // refresh.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);
        txtBillingName.setText(username);
        txtBookingIdData.setText(billing_id);
        txtDateTime.setText(billing_date_time);
        txtAddressData.setText(billing_address);
        txtBillingName.setText(username);
        // Pending ticks step 1 and disables the button. Confirmed ticks steps 1 and 2 and enables
        // it. Any other status leaves the button's enabled state as it was.
        if (which_status.equalsIgnoreCase("Pending")) {
            imgStep1.setImageResource(R.drawable.ic_check_green);
            txtStep1.setText(timeline);
            txtStartJob.setEnabled(false);

            txtStartJob.setClickable(false);
        } else if (which_status.equalsIgnoreCase("Confirmed")) {
            txtStartJob.setEnabled(true);
            txtStartJob.setClickable(true);
            imgStep1.setImageResource(R.drawable.ic_check_green);
            txtStep1.setText(timeline);
            imgStep2.setImageResource(R.drawable.ic_check_green);
            txtStep2.setText(timeline2);
        }

        // A started job switches the label to finish and hides cancel. Step 3 shows the server
        // start time, unless the server sends the all-zero timestamp string, in which case generic
        // text is shown.
        if (is_started.equalsIgnoreCase("1")) {
            txtStartJob.setText(getResources().getString(R.string.finish_job_cap));
            txtStartJob.setBackgroundResource(R.drawable.rounded_green_bg);
            if (!response.getData().getStartTime().equalsIgnoreCase("0000-00-00 00:00:00")) {
                txtStep3.setText(getResources().getString(R.string.service_is_started) + " " + response.getData().getStartTime());
            } else {
                txtStep3.setText(getResources().getString(R.string.service_started_few));
            }

            imgStep3.setImageResource(R.drawable.ic_check_green);
            txtCancel.setVisibility(View.GONE);
        }

         // The going label is used only for a job that has not started and has no going flag, and
         // whose vendor status is not in-house. Example: is_started "0" with goingAt "1" leaves
         // the label as the layout or an earlier load set it.
         if (is_started.equalsIgnoreCase("0") && response.getData().getGoingAt().equalsIgnoreCase("0") && !response.getData().getVendorStatus().equalsIgnoreCase("In-house")) {
            txtStartJob.setText(getResources().getString(R.string.going_to_destination));
            txtStartJob.setBackgroundResource(R.drawable.rounded_green_bg);
        }

        if (response.getData().getBookingStatus().equalsIgnoreCase("cancelled")){
             txtCancel.setVisibility(View.GONE);
             txtStartJob.setVisibility(View.GONE);
         }
        // setSteps runs after the status branches, so the server's log descriptions overwrite the
        // step texts set above for as many steps as there are logs.
        setSteps(response.getData().getLogs().size(), response);
        // A cancelled booking sends the vendor to the dashboard, and finishAffinity closes this
        // task's activities below it as well.
        if (response.getData().getBookingStatus().equalsIgnoreCase("cancelled")) {
            startActivity(new Intent(JobInfoActivity.this,DashboardActivity_.class));
            finishAffinity();
        }
    }

    /**
     * Sends only billing_id. Without a connection it shows a plain toast instead of the retry
     * dialog, so no request code reaches tryAgain for this call.
     */
    public void goingToDestination() {
        // Writing Status on going to destination
        if (Utility.checkInternetConnection(this)) {
            messageUtil.showProgressDialog(JobInfoActivity.this);
            RetrofitClient.getInstance().getmRestClient().goingToDestination(billing_id, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse successResponse, Response response) {
                    messageUtil.hideProgressDialog();

                    if (response.getStatus() == 201) {
                        Utility.doLogout(JobInfoActivity.this);
                    } else {
                        if (successResponse.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.showErrorToast(successResponse.getMessage());
                        } else if (successResponse.getStatus().equalsIgnoreCase("success")) {
                            // Only the success branch enables the button again. After a fail
                            // status or a failed request it stays disabled until onResume.
                            txtStartJob.setEnabled(true);
                            messageUtil.showSuccessToast(getResources().getString(R.string.going_at_info));
                            getJobDetail();
                            // The scheduled job is stopped and then scheduled again with the
                            // vendor id read from the FastSave singleton.
                            Utility.stopScheduleJob(JobInfoActivity.this);
                            Utility.scheduleJob(JobInfoActivity.this, FastSave.getInstance().getString("com.zaltefen.cojek_vuser_id"));
                        }
                    }


                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                }
            });
        } else {

            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();

        }

    }

    public void setSteps(int arraySize, JobDetailResponse response) {
        // arraySize is the number of log entries. The last entry is rewritten only when the job
        // has started and its description equals "service is started", ignoring case. In that case
        // the start time is appended, or generic text is used when the time is the all-zero
        // timestamp. This changes the response object itself.
        if (arraySize > 0) {
            if (is_started.equalsIgnoreCase("1") && response.getData().getLogs().get(arraySize-1).getDescription().equalsIgnoreCase("service is started")) {
                if (!response.getData().getStartTime().equalsIgnoreCase("0000-00-00 00:00:00")) {
                    response.getData().getLogs().get(arraySize-1).setDescription(getResources().getString(R.string.service_is_started) + " " + response.getData().getStartTime());
                } else {
                    response.getData().getLogs().get(arraySize-1).setDescription(getResources().getString(R.string.service_started_few));
                }

            }
            // Each case fills and ticks steps 1 through arraySize. Example: 3 logs set steps 1 to
            // 3 and leave steps 4 to 6 untouched. A count above 6 matches no case, so no step is
            // changed.
            switch (arraySize) {
                case 1:
                    txtStep1.setText(response.getData().getLogs().get(0).getDescription());
                    imgStep1.setImageResource(R.drawable.ic_check_green);
                    break;
                case 2:
                    txtStep1.setText(response.getData().getLogs().get(0).getDescription());
                    imgStep1.setImageResource(R.drawable.ic_check_green);
                    txtStep2.setText(response.getData().getLogs().get(1).getDescription());
                    imgStep2.setImageResource(R.drawable.ic_check_green);
                    break;
                case 3:
                    txtStep1.setText(response.getData().getLogs().get(0).getDescription());
                    imgStep1.setImageResource(R.drawable.ic_check_green);
                    txtStep2.setText(response.getData().getLogs().get(1).getDescription());
                    imgStep2.setImageResource(R.drawable.ic_check_green);
                    txtStep3.setText(response.getData().getLogs().get(2).getDescription());
                    imgStep3.setImageResource(R.drawable.ic_check_green);
                    break;
                case 4:
                    txtStep1.setText(response.getData().getLogs().get(0).getDescription());
                    imgStep1.setImageResource(R.drawable.ic_check_green);
                    txtStep2.setText(response.getData().getLogs().get(1).getDescription());
                    imgStep2.setImageResource(R.drawable.ic_check_green);
                    txtStep3.setText(response.getData().getLogs().get(2).getDescription());
                    imgStep3.setImageResource(R.drawable.ic_check_green);
                    txtStep4.setText(response.getData().getLogs().get(3).getDescription());
                    imgStep4.setImageResource(R.drawable.ic_check_green);
                    break;
                case 5:
                    txtStep1.setText(response.getData().getLogs().get(0).getDescription());
                    imgStep1.setImageResource(R.drawable.ic_check_green);
                    txtStep2.setText(response.getData().getLogs().get(1).getDescription());
                    imgStep2.setImageResource(R.drawable.ic_check_green);
                    txtStep3.setText(response.getData().getLogs().get(2).getDescription());
                    imgStep3.setImageResource(R.drawable.ic_check_green);
                    txtStep4.setText(response.getData().getLogs().get(3).getDescription());
                    imgStep4.setImageResource(R.drawable.ic_check_green);
                    txtStep5.setText(response.getData().getLogs().get(4).getDescription());
                    imgStep5.setImageResource(R.drawable.ic_check_green);
                    break;
                case 6:
                    txtStep1.setText(response.getData().getLogs().get(0).getDescription());
                    imgStep1.setImageResource(R.drawable.ic_check_green);
                    txtStep2.setText(response.getData().getLogs().get(1).getDescription());
                    imgStep2.setImageResource(R.drawable.ic_check_green);
                    txtStep3.setText(response.getData().getLogs().get(2).getDescription());
                    imgStep3.setImageResource(R.drawable.ic_check_green);
                    txtStep4.setText(response.getData().getLogs().get(3).getDescription());
                    imgStep4.setImageResource(R.drawable.ic_check_green);
                    txtStep5.setText(response.getData().getLogs().get(4).getDescription());
                    imgStep5.setImageResource(R.drawable.ic_check_green);
                    txtStep6.setText(response.getData().getLogs().get(5).getDescription());
                    imgStep6.setImageResource(R.drawable.ic_check_green);
                    break;
            }

        }

    }
}
