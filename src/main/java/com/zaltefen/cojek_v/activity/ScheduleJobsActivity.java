/*
 * Shows a vendor's jobs in two tabs, pending and confirmed, each with its own RecyclerView, and
 * fills both from the same job-history request keyed by the stored vendor id. init sets up the
 * toolbar and the pending tab and starts the first pending fetch, while txtPending and
 * txtConfirmed switch the visible list and fetch again. Views, lists, adapters and the current
 * activity are all held in static fields so that the static fetch and refresh methods can reach
 * them without an instance, which means init must run before getConfirmedJob or either refresh
 * method. Each successful fetch rebuilds its list from the response and installs a new adapter.
 * When there is no connection, a retry dialog calls back into tryAgain with code 1 for pending or
 * code 2 for confirmed.
 */
package com.zaltefen.cojek_v.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.adapter.AppConfirmedAdapter;
import com.zaltefen.cojek_v.adapter.AppPendingAdapter;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.ModelJobs.ConfimedJob;
import com.zaltefen.cojek_v.model.ModelJobs.GetJobs;
import com.zaltefen.cojek_v.model.ModelJobs.PendingJob;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.utills.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity implements tryAgain so that it can be handed to NoInternetDialog as the retry
 * callback, and every fetch method's offline branch casts its context to tryAgain on that basis.
 */
public class ScheduleJobsActivity extends BaseActivity implements tryAgain {

    Toolbar toolbar;
    /**
     * txtPending and txtConfirmed act as tab headers: the selected one gets the app_black
     * background and the other gets app_color_light_dark_gray.
     */
    CustomBoldTextView txtTitle, txtPending, txtConfirmed;
    ImageView imgBack;
    /**
     * These are static so that the static fetch methods can install adapters on them. They must be
     * assigned before any fetch response arrives, because every success path calls setAdapter on
     * one of them.
     */
    static RecyclerView rvPending, rvConfirmed;
    /**
     * One empty-list label serves both tabs, and each fetch shows or hides it according to its own
     * result. RefreshConfirmedJobs never touches it, so after that method runs the label still
     * reflects the previous fetch.
     */
    static CustomBoldTextView txtNoItem;
    /**
     * A new LinearLayoutManager replaces this on every tab switch, and only the most recent one is
     * kept here.
     */
    private static RecyclerView.LayoutManager layoutManager;
    private static AppConfirmedAdapter appConfirmedAdapter;
    private static AppPendingAdapter appPendingAdapter;

    /**
     * These are scratch holders reused by the fetch loops: each iteration overwrites one of them
     * and then adds it to its list.
     */
    private static ConfimedJob confirmed;
    private static PendingJob pending;

    /**
     * The fetch loops append to these lists, and they are replaced with new empty lists whenever a
     * response has no jobs of that kind.
     */
    private static List<ConfimedJob> confirmedList = new ArrayList<>();
    public static List<PendingJob> pendingList = new ArrayList<>();

    /**
     * init assigns this, and every offline branch uses it to show NoInternetDialog, so init must
     * have run before any fetch finds the device offline.
     */
    public static FragmentManager fragmentManager;

    /**
     * init sets this after starting the first fetch. getConfirmedJob and both refresh methods use
     * it as their context, while getPendingJob takes its context as a parameter instead.
     */
    static Activity activity;

    /**
     * This is true only between onStart and onStop, that is, while this screen is started.
     */
    public static boolean active = false;

    /**
     * Sets up the screen on the pending tab. getPendingJob runs before activity is assigned, which
     * works because it uses the context argument. The request is asynchronous and its callback is
     * delivered after init returns, so the layout manager set at the end is already attached when
     * the callback installs the adapter.
     */
    public void init() {

        // setupToolbar reads toolbar, txtTitle and imgBack, so those views must be bound before
        // init is called.
        setupToolbar(getResources().getString(R.string.schedule_jobs_title));
        fragmentManager = getSupportFragmentManager();
        getPendingJob(this);
        // The pending header is marked as selected to match the pending list, which is made
        // visible just below.
        txtPending.setBackgroundResource(R.color.app_black);
        txtConfirmed.setBackgroundResource(R.color.app_color_light_dark_gray);
        activity = this;

        rvPending.setVisibility(View.VISIBLE);
        rvConfirmed.setVisibility(View.GONE);

        // false lets the list's size change with its content, which fits rows that every fetch
        // replaces.
        rvPending.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this);
        rvPending.setLayoutManager(layoutManager);
    }


    /**
     * Switches to the confirmed tab: it shows rvConfirmed, swaps the header colours and fetches
     * confirmed jobs with a progress dialog. It depends on init having set activity.
     */
    public void txtConfirmed() {
        rvConfirmed.setVisibility(View.VISIBLE);
        rvPending.setVisibility(View.GONE);
        txtPending.setBackgroundResource(R.color.app_color_light_dark_gray);
        txtConfirmed.setBackgroundResource(R.color.app_black);
        // The fetch is asynchronous, so the layout manager set below is attached before the
        // response installs its adapter.
        getConfirmedJob();

        rvConfirmed.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this);
        rvConfirmed.setLayoutManager(layoutManager);
    }

    /**
     * Does for the pending tab what txtConfirmed does for the confirmed tab, fetching pending jobs
     * again each time the tab is chosen. It passes this as the context, so a retry from the
     * offline dialog comes back to tryAgain with code 1.
     */
    public void txtPending() {
        rvPending.setVisibility(View.VISIBLE);
        rvConfirmed.setVisibility(View.GONE);
        txtPending.setBackgroundResource(R.color.app_black);
        txtConfirmed.setBackgroundResource(R.color.app_color_light_dark_gray);
        getPendingJob(this);

        rvPending.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this);
        rvPending.setLayoutManager(layoutManager);
    }

    /**
     * Installs toolbar as the action bar but shows the title through txtTitle and goes back
     * through imgBack, instead of using the action bar's own title and up button.
     */
    private void setupToolbar(String title) {
        setSupportActionBar(toolbar);
        txtTitle.setText(title);


        // The custom back icon behaves exactly like the system back button.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A blank title and disabled home and up buttons stop the action bar from drawing its
            // own title and arrow next to txtTitle and imgBack.
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setHomeButtonEnabled(false);
        }
    }

    /**
     * Requests the job history for the stored vendor id and fills the pending tab, showing a
     * progress dialog until a success or failure callback arrives. The result is chosen first by
     * HTTP status and then by the body's status string, compared ignoring case: 201 logs out,
     * "fail" shows a toast, "success" rebuilds the list, and any other string leaves everything
     * unchanged. context must implement tryAgain, because the offline branch casts it.
     */
    public static void getPendingJob(final Context context) {

        if (Utility.checkInternetConnection(context)) {
            // Both callbacks call hideProgressDialog first, so this dialog closes whether the
            // request succeeds or fails.
            messageUtil.showProgressDialog(context);
            Map<String, String> data = new HashMap<>();
            // The vendor id read from fastSave under this key is the only request parameter, and
            // all four fetch methods send it under the same key.
            data.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));

            RetrofitClient.getInstance().getmRestClient().getJobHistory(data, new Callback<GetJobs>() {
                @Override
                public void success(GetJobs getJobs, Response response) {
                    messageUtil.hideProgressDialog();
                    // A 201 status is treated as an ended session: the user is logged out and the
                    // body is never read.
                    if (response.getStatus() == 201) {
                        Utility.doLogout(context);
                    } else {
                        // A "fail" body only shows the no-services toast, and the list on screen
                        // keeps its previous rows.
                        if (getJobs.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.showErrorToast(context.getResources().getString(R.string.no_services_found));
                        } else if (getJobs.getStatus().equalsIgnoreCase("success")) {

                            // The empty case installs a fresh empty list and adapter so no old
                            // rows remain, and sets DashboardActivity.pending_jobs to 0.
                            if (getJobs.getData().getPendingJob().size() == 0) {
                                DashboardActivity.pending_jobs = 0;
                                txtNoItem.setVisibility(View.VISIBLE);
                                pendingList = new ArrayList<>();
                                appPendingAdapter = new AppPendingAdapter(context, pendingList, messageUtil, fastSave);
                                rvPending.setAdapter(appPendingAdapter);
                            } else {
                                // The previous adapter, if there is one, is cleared before new
                                // rows are appended to pendingList, and a new adapter over
                                // pendingList is installed after the loop.
                                if (appPendingAdapter != null) {
                                    appPendingAdapter.clearData();
                                }
                                txtNoItem.setVisibility(View.GONE);
                                // DashboardActivity.pending_jobs follows the latest response's
                                // count; for example, three pending jobs set it to 3.
                                DashboardActivity.pending_jobs = getJobs.getData().getPendingJob().size();
                                for (int i = 0; i < getJobs.getData().getPendingJob().size(); i++) {
                                    // The first field joins the first log's description and date
                                    // with a space, so "Requested" and "09:30" become "Requested
                                    // 09:30", and a job without logs gets an empty string. Both
                                    // branches copy the remaining fields in the same order.
                                    if (getJobs.getData().getPendingJob().get(i).getLogs().size() > 0) {
                                        pending = new PendingJob(getJobs.getData().getPendingJob().get(i).getLogs().get(0).getDescription() + " " +
                                                getJobs.getData().getPendingJob().get(i).getLogs().get(0).getDate(),
                                                getJobs.getData().getPendingJob().get(i).getBookingDate(),
                                                getJobs.getData().getPendingJob().get(i).getBookingStatus(),
                                                getJobs.getData().getPendingJob().get(i).getCategory(),
                                                getJobs.getData().getPendingJob().get(i).getCategoryId(),
                                                getJobs.getData().getPendingJob().get(i).getFirstName(),
                                                getJobs.getData().getPendingJob().get(i).getJobId(),
                                                getJobs.getData().getPendingJob().get(i).getLastName(),
                                                getJobs.getData().getPendingJob().get(i).getLatitude(),
                                                getJobs.getData().getPendingJob().get(i).getLongitude(),
                                                getJobs.getData().getPendingJob().get(i).getTimeSlotValue(),
                                                getJobs.getData().getPendingJob().get(i).getUserAddress(),
                                                getJobs.getData().getPendingJob().get(i).getUserId(),
                                                getJobs.getData().getPendingJob().get(i).getVendorId(),
                                                getJobs.getData().getPendingJob().get(i).getVendor_status(),
                                                getJobs.getData().getPendingJob().get(i).getBooking_status_tr(),
                                                getJobs.getData().getPendingJob().get(i).getSub_category_tr());
                                    } else {
                                        pending = new PendingJob("",
                                                getJobs.getData().getPendingJob().get(i).getBookingDate(),
                                                getJobs.getData().getPendingJob().get(i).getBookingStatus(),
                                                getJobs.getData().getPendingJob().get(i).getCategory(),
                                                getJobs.getData().getPendingJob().get(i).getCategoryId(),
                                                getJobs.getData().getPendingJob().get(i).getFirstName(),
                                                getJobs.getData().getPendingJob().get(i).getJobId(),
                                                getJobs.getData().getPendingJob().get(i).getLastName(),
                                                getJobs.getData().getPendingJob().get(i).getLatitude(),
                                                getJobs.getData().getPendingJob().get(i).getLongitude(),
                                                getJobs.getData().getPendingJob().get(i).getTimeSlotValue(),
                                                getJobs.getData().getPendingJob().get(i).getUserAddress(),
                                                getJobs.getData().getPendingJob().get(i).getUserId(),
                                                getJobs.getData().getPendingJob().get(i).getVendorId(),
                                                getJobs.getData().getPendingJob().get(i).getVendor_status(),
                                                getJobs.getData().getPendingJob().get(i).getBooking_status_tr(),
                                                getJobs.getData().getPendingJob().get(i).getSub_category_tr());
                                    }
                                    // Each job in the response becomes exactly one row, in
                                    // response order.
                                    pendingList.add(pending);
                                }
                                // Every successful fetch creates a new adapter over the rebuilt
                                // list instead of updating the old one in place.
                                appPendingAdapter = new AppPendingAdapter(context, pendingList, messageUtil, fastSave);
                                rvPending.setAdapter(appPendingAdapter);
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed request only closes the dialog: no message appears and the list
                    // keeps its previous rows.
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            // When offline, the dialog carries code 1 so that tryAgain runs this fetch again. The
            // cast throws ClassCastException if context does not implement tryAgain, and
            // fragmentManager must already have been set by init.
            new NoInternetDialog(context, (tryAgain) context, 1).show(fragmentManager, "");
        }
    }

    /**
     * Sends the same request and handles the response the same way as getPendingJob, but fills the
     * confirmed tab and uses the static activity as its context, so init must have run first. It
     * leaves DashboardActivity.pending_jobs unchanged.
     */
    public static void getConfirmedJob() {
        if (Utility.checkInternetConnection(activity)) {
            messageUtil.showProgressDialog(activity);
            Map<String, String> data = new HashMap<>();
            data.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));

            RetrofitClient.getInstance().getmRestClient().getJobHistory(data, new Callback<GetJobs>() {
                @Override
                public void success(GetJobs getJobs, Response response) {
                    messageUtil.hideProgressDialog();
                    if (response.getStatus() == 201) {
                        Utility.doLogout(activity);
                    } else {
                        if (getJobs.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.showErrorToast(activity.getResources().getString(R.string.no_services_found));
                        } else if (getJobs.getStatus().equalsIgnoreCase("success")) {

                            // An empty response shows the label and installs a new empty list and
                            // adapter, so no old rows remain visible.
                            if (getJobs.getData().getConfimedJob().size() == 0) {
                                txtNoItem.setVisibility(View.VISIBLE);
                                confirmedList = new ArrayList<>();
                                appConfirmedAdapter = new AppConfirmedAdapter(activity, confirmedList);
                                rvConfirmed.setAdapter(appConfirmedAdapter);
                            } else {
                                txtNoItem.setVisibility(View.GONE);
                                // The previous adapter is cleared before new rows are appended to
                                // confirmedList, and a new adapter is installed after the loop.
                                if (appConfirmedAdapter != null) {
                                    appConfirmedAdapter.clearData();
                                }
                                for (int i = 0; i < getJobs.getData().getConfimedJob().size(); i++) {
                                    // Confirmed rows keep the first two log descriptions as two
                                    // separate fields, without their dates. Logs "Accepted" and
                                    // "On the way" give "Accepted" and "On the way"; a single log
                                    // "Accepted" gives "Accepted" and ""; no logs give "" and "".
                                    if (getJobs.getData().getConfimedJob().get(i).getLogs().size() > 1) {
                                        confirmed = new ConfimedJob(getJobs.getData().getConfimedJob().get(i).getLogs().get(0).getDescription(),
                                                getJobs.getData().getConfimedJob().get(i).getLogs().get(1).getDescription(),
                                                getJobs.getData().getConfimedJob().get(i).getBookingDate(),
                                                getJobs.getData().getConfimedJob().get(i).getBookingStatus(),
                                                getJobs.getData().getConfimedJob().get(i).getCategory(),
                                                getJobs.getData().getConfimedJob().get(i).getCategoryId(),
                                                getJobs.getData().getConfimedJob().get(i).getFirstName(),
                                                getJobs.getData().getConfimedJob().get(i).getJobId(),
                                                getJobs.getData().getConfimedJob().get(i).getLastName(),
                                                getJobs.getData().getConfimedJob().get(i).getLatitude(),
                                                getJobs.getData().getConfimedJob().get(i).getLongitude(),
                                                getJobs.getData().getConfimedJob().get(i).getTimeSlotValue(),
                                                getJobs.getData().getConfimedJob().get(i).getUserAddress(),
                                                getJobs.getData().getConfimedJob().get(i).getUserId(),
                                                getJobs.getData().getConfimedJob().get(i).getVendorId(),
                                                getJobs.getData().getConfimedJob().get(i).getIs_started(),
                                                getJobs.getData().getConfimedJob().get(i).getStart_time(),
                                                getJobs.getData().getConfimedJob().get(i).getVendor_status(),
                                                getJobs.getData().getConfimedJob().get(i).getPhone(),
                                                getJobs.getData().getConfimedJob().get(i).getVendor_latitude(),
                                                getJobs.getData().getConfimedJob().get(i).getVendor_longitude(),
                                                getJobs.getData().getConfimedJob().get(i).getReach_at(),
                                                getJobs.getData().getConfimedJob().get(i).getGoing_at(),
                                                getJobs.getData().getConfimedJob().get(i).getBooking_status_tr(),
                                                getJobs.getData().getConfimedJob().get(i).getSub_category_tr());
                                        confirmedList.add(confirmed);
                                    } else {
                                        // The size check guards get(0) for a job with no logs at
                                        // all, and the second description is always empty in this
                                        // branch.
                                        confirmed = new ConfimedJob(getJobs.getData().getConfimedJob().get(i).getLogs().size() > 0 ? getJobs.getData().getConfimedJob().get(i).getLogs().get(0).getDescription() : "",
                                                "",
                                                getJobs.getData().getConfimedJob().get(i).getBookingDate(),
                                                getJobs.getData().getConfimedJob().get(i).getBookingStatus(),
                                                getJobs.getData().getConfimedJob().get(i).getCategory(),
                                                getJobs.getData().getConfimedJob().get(i).getCategoryId(),
                                                getJobs.getData().getConfimedJob().get(i).getFirstName(),
                                                getJobs.getData().getConfimedJob().get(i).getJobId(),
                                                getJobs.getData().getConfimedJob().get(i).getLastName(),
                                                getJobs.getData().getConfimedJob().get(i).getLatitude(),
                                                getJobs.getData().getConfimedJob().get(i).getLongitude(),
                                                getJobs.getData().getConfimedJob().get(i).getTimeSlotValue(),
                                                getJobs.getData().getConfimedJob().get(i).getUserAddress(),
                                                getJobs.getData().getConfimedJob().get(i).getUserId(),
                                                getJobs.getData().getConfimedJob().get(i).getVendorId(),
                                                getJobs.getData().getConfimedJob().get(i).getIs_started(),
                                                getJobs.getData().getConfimedJob().get(i).getStart_time(),
                                                getJobs.getData().getConfimedJob().get(i).getVendor_status(),
                                                getJobs.getData().getConfimedJob().get(i).getPhone(),
                                                getJobs.getData().getConfimedJob().get(i).getVendor_latitude(),
                                                getJobs.getData().getConfimedJob().get(i).getVendor_longitude(),
                                                getJobs.getData().getConfimedJob().get(i).getReach_at(),
                                                getJobs.getData().getConfimedJob().get(i).getGoing_at(),
                                                getJobs.getData().getConfimedJob().get(i).getBooking_status_tr(),
                                                getJobs.getData().getConfimedJob().get(i).getSub_category_tr());
                                        confirmedList.add(confirmed);
                                    }

                                }
                                // The confirmed adapter takes only the activity and the list,
                                // while the pending adapter also receives messageUtil and
                                // fastSave.
                                appConfirmedAdapter = new AppConfirmedAdapter(activity, confirmedList);
                                rvConfirmed.setAdapter(appConfirmedAdapter);
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // A failure only closes the dialog, and the confirmed list keeps its previous
                    // rows.
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            // Code 2 sends the retry back through tryAgain to getConfirmedJob.
            new NoInternetDialog(activity, (tryAgain) activity, 2).show(fragmentManager, "");
        }
    }

    /**
     * Reloads the confirmed tab without a progress dialog and ignores request failures. It never
     * changes txtNoItem, so an empty result clears the list without showing the label. Unlike
     * getConfirmedJob, its rows include log dates, and it needs activity and fragmentManager from
     * init.
     */
    public static void RefreshConfirmedJobs() {
        if (Utility.checkInternetConnection(activity)) {
            Map<String, String> data = new HashMap<>();
            data.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));

            RetrofitClient.getInstance().getmRestClient().getJobHistory(data, new Callback<GetJobs>() {
                @Override
                public void success(GetJobs getJobs, Response response) {
                    // As in the other fetches, a 201 status logs the user out and the body is
                    // skipped.
                    if (response.getStatus() == 201) {
                        Utility.doLogout(activity);
                    } else {
                        if (getJobs.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.showErrorToast(activity.getResources().getString(R.string.no_services_found));
                        } else if (getJobs.getStatus().equalsIgnoreCase("success")) {
                            if (getJobs.getData().getConfimedJob().size() == 0) {
                                confirmedList = new ArrayList<>();
                                appConfirmedAdapter = new AppConfirmedAdapter(activity, confirmedList);
                                // The new empty adapter removes any old confirmed rows from the
                                // screen.
                                rvConfirmed.setAdapter(appConfirmedAdapter);
                            } else {
                                if (appConfirmedAdapter != null) {
                                    appConfirmedAdapter.clearData();
                                }
                                for (int i = 0; i < getJobs.getData().getConfimedJob().size(); i++) {
                                    // Unlike getConfirmedJob, each of the first two log
                                    // descriptions is followed by a space and that log's date. For
                                    // example, "Accepted" and "10:15" give "Accepted 10:15". A
                                    // missing log gives an empty field.
                                    confirmed = new ConfimedJob(getJobs.getData().getConfimedJob().get(i).getLogs().size() > 0 ? getJobs.getData().getConfimedJob().get(i).getLogs().get(0).getDescription() + " " +
                                            getJobs.getData().getConfimedJob().get(i).getLogs().get(0).getDate() : "",
                                            getJobs.getData().getConfimedJob().get(i).getLogs().size() > 1 ? getJobs.getData().getConfimedJob().get(i).getLogs().get(1).getDescription() + " " +
                                                    getJobs.getData().getConfimedJob().get(i).getLogs().get(1).getDate() : "",
                                            getJobs.getData().getConfimedJob().get(i).getBookingDate(),
                                            getJobs.getData().getConfimedJob().get(i).getBookingStatus(),
                                            getJobs.getData().getConfimedJob().get(i).getCategory(),
                                            getJobs.getData().getConfimedJob().get(i).getCategoryId(),
                                            getJobs.getData().getConfimedJob().get(i).getFirstName(),
                                            getJobs.getData().getConfimedJob().get(i).getJobId(),
                                            getJobs.getData().getConfimedJob().get(i).getLastName(),
                                            getJobs.getData().getConfimedJob().get(i).getLatitude(),
                                            getJobs.getData().getConfimedJob().get(i).getLongitude(),
                                            getJobs.getData().getConfimedJob().get(i).getTimeSlotValue(),
                                            getJobs.getData().getConfimedJob().get(i).getUserAddress(),
                                            getJobs.getData().getConfimedJob().get(i).getUserId(),
                                            getJobs.getData().getConfimedJob().get(i).getVendorId(),
                                            getJobs.getData().getConfimedJob().get(i).getIs_started(),
                                            getJobs.getData().getConfimedJob().get(i).getStart_time(),
                                            getJobs.getData().getConfimedJob().get(i).getVendor_status(),
                                            getJobs.getData().getConfimedJob().get(i).getPhone(),
                                            getJobs.getData().getConfimedJob().get(i).getVendor_latitude(),
                                            getJobs.getData().getConfimedJob().get(i).getVendor_longitude(),
                                            getJobs.getData().getConfimedJob().get(i).getReach_at(),
                                            getJobs.getData().getConfimedJob().get(i).getGoing_at(),
                                            getJobs.getData().getConfimedJob().get(i).getBooking_status_tr(),
                                            getJobs.getData().getConfimedJob().get(i).getSub_category_tr());
                                    // Every confirmed job becomes exactly one row here, whatever
                                    // its number of logs, because the two conditional expressions
                                    // above handle the missing entries.
                                    confirmedList.add(confirmed);
                                }
                                appConfirmedAdapter = new AppConfirmedAdapter(activity, confirmedList);
                                rvConfirmed.setAdapter(appConfirmedAdapter);
                            }
                        }
                    }
                }

                // Failures are ignored: no dialog was opened, so there is nothing to close, and
                // the list stays as it was.
                @Override
                public void failure(RetrofitError error) {

                }
            });
        } else {
            // A retry from this dialog runs getConfirmedJob, which, unlike this method, shows a
            // progress dialog.
            new NoInternetDialog(activity, (tryAgain) activity, 2).show(fragmentManager, "");
        }
    }

    /**
     * Parses the response exactly as getPendingJob does, including the
     * DashboardActivity.pending_jobs count and the txtNoItem toggling. It differs by showing no
     * progress dialog, using the static activity as its context and ignoring failures, and init
     * must have run first.
     */
    public static void RefreshPendingJobs() {

        if (Utility.checkInternetConnection(activity)) {
            Map<String, String> data = new HashMap<>();
            data.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));

            RetrofitClient.getInstance().getmRestClient().getJobHistory(data, new Callback<GetJobs>() {
                @Override
                public void success(GetJobs getJobs, Response response) {
                    if (response.getStatus() == 201) {
                        Utility.doLogout(activity);
                    } else {
                        if (getJobs.getStatus().equalsIgnoreCase("fail")) {
                            messageUtil.showErrorToast(activity.getResources().getString(R.string.no_services_found));
                        } else if (getJobs.getStatus().equalsIgnoreCase("success")) {

                            if (getJobs.getData().getPendingJob().size() == 0) {
                                DashboardActivity.pending_jobs = 0;
                                txtNoItem.setVisibility(View.VISIBLE);
                                pendingList = new ArrayList<>();
                                appPendingAdapter = new AppPendingAdapter(activity, pendingList, messageUtil, fastSave);
                                rvPending.setAdapter(appPendingAdapter);
                            } else {
                                if (appPendingAdapter != null) {
                                    appPendingAdapter.clearData();
                                }
                                txtNoItem.setVisibility(View.GONE);
                                DashboardActivity.pending_jobs = getJobs.getData().getPendingJob().size();
                                for (int i = 0; i < getJobs.getData().getPendingJob().size(); i++) {
                                    if (getJobs.getData().getPendingJob().get(i).getLogs().size() > 0) {
                                        // The first field follows the same rule as in
                                        // getPendingJob: the first log's description, a space and
                                        // its date, or "" when the job has no logs.
                                        pending = new PendingJob(getJobs.getData().getPendingJob().get(i).getLogs().get(0).getDescription() + " " +
                                                getJobs.getData().getPendingJob().get(i).getLogs().get(0).getDate(),
                                                getJobs.getData().getPendingJob().get(i).getBookingDate(),
                                                getJobs.getData().getPendingJob().get(i).getBookingStatus(),
                                                getJobs.getData().getPendingJob().get(i).getCategory(),
                                                getJobs.getData().getPendingJob().get(i).getCategoryId(),
                                                getJobs.getData().getPendingJob().get(i).getFirstName(),
                                                getJobs.getData().getPendingJob().get(i).getJobId(),
                                                getJobs.getData().getPendingJob().get(i).getLastName(),
                                                getJobs.getData().getPendingJob().get(i).getLatitude(),
                                                getJobs.getData().getPendingJob().get(i).getLongitude(),
                                                getJobs.getData().getPendingJob().get(i).getTimeSlotValue(),
                                                getJobs.getData().getPendingJob().get(i).getUserAddress(),
                                                getJobs.getData().getPendingJob().get(i).getUserId(),
                                                getJobs.getData().getPendingJob().get(i).getVendorId(),
                                                getJobs.getData().getPendingJob().get(i).getVendor_status(),
                                                getJobs.getData().getPendingJob().get(i).getBooking_status_tr(),
                                                getJobs.getData().getPendingJob().get(i).getSub_category_tr());
                                    } else {
                                        pending = new PendingJob("",
                                                getJobs.getData().getPendingJob().get(i).getBookingDate(),
                                                getJobs.getData().getPendingJob().get(i).getBookingStatus(),
                                                getJobs.getData().getPendingJob().get(i).getCategory(),
                                                getJobs.getData().getPendingJob().get(i).getCategoryId(),
                                                getJobs.getData().getPendingJob().get(i).getFirstName(),
                                                getJobs.getData().getPendingJob().get(i).getJobId(),
                                                getJobs.getData().getPendingJob().get(i).getLastName(),
                                                getJobs.getData().getPendingJob().get(i).getLatitude(),
                                                getJobs.getData().getPendingJob().get(i).getLongitude(),
                                                getJobs.getData().getPendingJob().get(i).getTimeSlotValue(),
                                                getJobs.getData().getPendingJob().get(i).getUserAddress(),
                                                getJobs.getData().getPendingJob().get(i).getUserId(),
                                                getJobs.getData().getPendingJob().get(i).getVendorId(),
                                                getJobs.getData().getPendingJob().get(i).getVendor_status(),
                                                getJobs.getData().getPendingJob().get(i).getBooking_status_tr(),
                                                getJobs.getData().getPendingJob().get(i).getSub_category_tr());
                                    }
                                    pendingList.add(pending);
                                }
                                // A new adapter over the rebuilt pendingList replaces the old one,
                                // just as in getPendingJob.
                                appPendingAdapter = new AppPendingAdapter(activity, pendingList, messageUtil, fastSave);
                                rvPending.setAdapter(appPendingAdapter);
                            }
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }
            });
        } else {
            // Code 1 makes a retry run getPendingJob, which shows a progress dialog, unlike this
            // method.
            new NoInternetDialog(activity, (tryAgain) activity, 1).show(fragmentManager, "");
        }
    }

    /**
     * Receives the retry from NoInternetDialog. Code 1 runs the pending fetch again and code 2 the
     * confirmed fetch, matching the codes the fetch methods give the dialog, and any other code
     * does nothing.
     */
    @Override
    public void tryAgain(int code) {
        if (code == 1) {
            getPendingJob(this);
        } else if (code == 2) {
            getConfirmedJob();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the reset in onStop, so this public static flag is true only while the
        // activity is started.
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }
}
