/*
 * Robolectric tests for the scheduled jobs screen and the life of a job. They cover accepting and
 * rejecting pending requests behind a confirm dialog, and a confirmed job moving through going,
 * reached, started and finished into the scan screen. They also cover cancelling, a step the
 * server refuses, an in-house job without tracking, and the route drawn to the customer. setUp
 * matches DashboardJobsTest and plants the provider's GPS location at 12.9, 77.5. Most tests enter
 * through schedule(), then read rows from the laid-out lists and check each booking's status by
 * job_id in Stub.state().
 */
package com.zaltefen.cojek_v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaltefen.cojek_v.activity.DashboardActivity;
import com.zaltefen.cojek_v.activity.DashboardActivity_;
import com.zaltefen.cojek_v.activity.DirectionActivity_;
import com.zaltefen.cojek_v.activity.JobInfoActivity_;
import com.zaltefen.cojek_v.activity.ScanActivity_;
import com.zaltefen.cojek_v.activity.ScheduleJobsActivity_;
import com.zaltefen.cojek_v.custom.FastSave;
import com.zaltefen.cojek_v.service.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8-10: scheduled jobs (accept, reject), running a confirmed job, and the route to the customer. */
@RunWith(RobolectricTestRunner.class)
public class JobRunTest {

    /**
     * The Robolectric application, used to grant permissions and plant the device location.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The reset restores the bookings this class counts on: pending 101, confirmed 102 to 105,
        // and the in-house jobs 201 and 202.
        Stub.reset();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The 12.9, 77.5 location is the provider end of the route and the centre used in the
        // direction test.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.9);
        fix.setLongitude(77.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Looks a booking up by its "job_id" string on every call, so Stub.await lambdas see status
     * changes. A missing id throws instead of returning null.
     */
    private static JsonObject job(String id) {
        for (JsonElement b : Stub.state().getAsJsonArray("bookings")) {
            if (b.getAsJsonObject().get("job_id").getAsString().equals(id)) {
                return b.getAsJsonObject();
            }
        }
        throw new AssertionError("no job " + id);
    }

    private static String status(String id) {
        return job(id).get("booking_status").getAsString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Delegates to the View overload through the window's decor view, so both overloads share one
     * lookup.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Logs in, waits for the dashboard to pin the device fix, and opens the schedule screen from its menu. */
    private ActivityController<ScheduleJobsActivity_> schedule() {
        // The schedule screen is opened only after the dashboard has stored the current latitude
        // in FastSave, so the location-dependent steps that follow have a position to use.
        Activity dashboard = Stub.open(Stub.login("provider@cojek.test", "secret123"));
        Stub.await(() -> FastSave.getInstance().getString("com.zaltefen.cojek_vcurr_lat") != null);
        dashboard.findViewById(R.id.txtScheduleJob).performClick();
        // Built through a controller from the intent the dashboard's menu started. Tests can then
        // reach a recreated instance through controller.get().
        ActivityController<ScheduleJobsActivity_> controller = Robolectric.buildActivity(ScheduleJobsActivity_.class, Stub.nextScreen(dashboard)).setup();
        // The pending adapter being set marks the end of the first load; its item count may still
        // be zero.
        Stub.await(() -> list(controller.get(), R.id.rvPending).getAdapter() != null);
        return controller;
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The laid-out row at a position of a list. */
    private static View row(Activity activity, int list, int position) {
        RecyclerView rv = list(activity, list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Switches to the confirmed tab, waits for its adapter, and returns the same activity so calls
     * can be chained.
     */
    private static Activity confirmedTab(Activity schedule) {
        schedule.findViewById(R.id.txtConfirmed).performClick();
        Stub.await(() -> list(schedule, R.id.rvConfirmed).getAdapter() != null);
        return schedule;
    }

    /**
     * Opens the intent the last click started and waits until the booking id text is filled, which
     * shows the job details have loaded.
     */
    private static Activity openJob(Activity from) {
        Activity info = Stub.open(Stub.nextScreen(from));
        Stub.await(() -> text(info, R.id.txtBookingIdData).length() > 0);
        return info;
    }

    @Test
    public void acceptingAPendingRequestMovesItToTheConfirmedTab() {
        ActivityController<ScheduleJobsActivity_> controller = schedule();
        Activity schedule = controller.get();
        View request = row(schedule, R.id.rvPending, 0);
        // Pending job 101 shows the customer, status "Pending" and the street address.
        assertEquals("Cust Omer", text(request, R.id.txtUserName));
        assertEquals("Pending", text(request, R.id.txtStatus));
        assertEquals("7 Church Street, Bengaluru", text(request, R.id.txtAddress));
        request.findViewById(R.id.txtConfirm).performClick();
        MaterialDialog dialog = DashboardJobsTest.shown(MaterialDialog.class);
        assertEquals("Are you sure you want to confirm this job?", text(dialog.getCustomView(), R.id.txtMessage));
        dialog.getCustomView().findViewById(R.id.txtOk1).performClick();
        // After OK, the job must be confirmed and the schedule screen replaced by a new instance;
        // that is why the rest of the test reads controller.get() instead of the original
        // activity.
        Stub.await(() -> status("101").equals("confirmed") && controller.get() != schedule);

        Activity again = controller.get();
        Stub.await(() -> again.findViewById(R.id.txtNoItem).getVisibility() == View.VISIBLE);
        // With 101 gone from pending, the pending list is empty and shows the no-item view. The
        // confirmed list grows from 4 (102 to 105) to 5.
        assertEquals(0, list(again, R.id.rvPending).getAdapter().getItemCount());
        confirmedTab(again);
        assertEquals(5, list(again, R.id.rvConfirmed).getAdapter().getItemCount());
        assertEquals(View.GONE, again.findViewById(R.id.txtNoItem).getVisibility());
        // The newly accepted job is the first confirmed row, with date and time slot together in
        // one label.
        View accepted = row(again, R.id.rvConfirmed, 0);
        assertEquals("2024-05-01 (09:00 AM - 10:00 AM)", text(accepted, R.id.txtDate));
        assertEquals("Confirmed", text(accepted, R.id.txtStatus));
    }

    @Test
    public void rejectingARequestRemovesItsRowOnlyAfterOkAndTheEmptyListShowsNoItem() {
        Activity schedule = schedule().get();
        row(schedule, R.id.rvPending, 0).findViewById(R.id.txtReject).performClick();
        MaterialDialog dialog = DashboardJobsTest.shown(MaterialDialog.class);
        assertEquals("Are you sure you want to reject this job?", text(dialog.getCustomView(), R.id.txtMessage));
        // Cancelling the dialog must change nothing: the status stays pending and the row remains.
        dialog.getCustomView().findViewById(R.id.txtCancel).performClick();
        assertEquals("pending", status("101"));
        assertEquals(1, list(schedule, R.id.rvPending).getAdapter().getItemCount());

        row(schedule, R.id.rvPending, 0).findViewById(R.id.txtReject).performClick();
        DashboardJobsTest.shown(MaterialDialog.class).getCustomView().findViewById(R.id.txtOk1).performClick();
        // The row leaves the list only after OK, and the booking becomes "rejected".
        Stub.await(() -> list(schedule, R.id.rvPending).getAdapter().getItemCount() == 0);
        assertEquals("rejected", status("101"));
        // Switching tabs and back shows the no-item view for the now-empty pending list.
        confirmedTab(schedule);
        schedule.findViewById(R.id.txtPending).performClick();
        Stub.await(() -> schedule.findViewById(R.id.txtNoItem).getVisibility() == View.VISIBLE);
    }

    @Test
    public void confirmedJobGoesReachesStartsAndFinishesIntoTheScanScreen() {
        Activity schedule = confirmedTab(schedule().get());
        View job = row(schedule, R.id.rvConfirmed, 0);
        assertEquals("Pipe fitting", text(job, R.id.txtSubcategory));
        // This job screen is opened before going and kept open, so the test can later check it
        // catches up through a push.
        job.findViewById(R.id.llProvider).performClick();
        Activity opened = openJob(schedule);
        // Start-track marks job 102 as going, shows a toast and hides itself. Stop-track then
        // marks it reached.
        job.findViewById(R.id.txtStartTrack).performClick();
        Stub.await(() -> status("102").equals("going"));
        assertEquals("Status updated: you are on the way", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, job.findViewById(R.id.txtStartTrack).getVisibility());
        job.findViewById(R.id.txtStopTrack).performClick();
        Stub.await(() -> status("102").equals("reached"));

        // A job screen opened after reaching shows the timeline through step 4.
        Activity info = openJob(schedule);
        Stub.await(() -> text(info, R.id.txtStep4).equals("Provider reached the destination"));
        assertEquals("Cust Omer", text(info, R.id.txtBillingName));
        assertEquals("Booking accepted by provider", text(info, R.id.txtStep2));
        assertEquals("Provider is on the way", text(info, R.id.txtStep3));
        // the job screen opened before going and reached reloads them when a push message arrives
        assertNotEquals("Provider reached the destination", text(opened, R.id.txtStep4));
        // A "reached" push for booking 102 goes to the service directly, as in
        // DashboardJobsTest.push, but without checking the notification.
        Bundle push = new Bundle();
        push.putString("type", "reached");
        push.putString("message", "Job 102 updated");
        push.putString("booking_id", "102");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
        Stub.await(() -> text(opened, R.id.txtStep4).equals("Provider reached the destination"));
        assertEquals("Provider is on the way", text(opened, R.id.txtStep3));
        // Starting turns the button into "FINISH JOB". Step 5 ends with the server's start_time,
        // the text after the fixed prefix, and cancelling is hidden once started.
        info.findViewById(R.id.txtStartJob).performClick();
        Stub.await(() -> text(info, R.id.txtStartJob).equals("FINISH JOB") && text(info, R.id.txtStep5).startsWith("Service is started at "));
        assertEquals("started", status("102"));
        assertEquals(job("102").get("start_time").getAsString(), text(info, R.id.txtStep5).substring("Service is started at ".length()));
        assertEquals(View.GONE, info.findViewById(R.id.txtCancel).getVisibility());

        // Finishing leads straight to the scan screen. The job is "finished" with
        // additional_amount "0.00", and the scan screen is flagged "jobrunning" rather than the
        // menu's "scanonly".
        info.findViewById(R.id.txtStartJob).performClick();
        assertEquals(ScanActivity_.class.getName(), Stub.nextScreen(info).getComponent().getClassName());
        assertEquals("finished", status("102"));
        assertEquals("0.00", job("102").get("additional_amount").getAsString());
        assertEquals("jobrunning", FastSave.getInstance().getString("SCAN_TYPE_SCREEN"));
    }

    @Test
    public void goingFromTheJobScreenThenCancellingThroughItsDialog() {
        Activity schedule = confirmedTab(schedule().get());
        row(schedule, R.id.rvConfirmed, 0).findViewById(R.id.llProvider).performClick();
        Activity info = openJob(schedule);
        // The job screen's button steps through the states: "Going to destination", then "Start
        // Job" once the job is going.
        assertEquals("Going to destination", text(info, R.id.txtStartJob));
        info.findViewById(R.id.txtStartJob).performClick();
        Stub.await(() -> text(info, R.id.txtStep3).equals("Provider is on the way"));
        assertEquals("going", status("102"));
        assertEquals("Start Job", text(info, R.id.txtStartJob));

        info.findViewById(R.id.txtCancel).performClick();
        MaterialDialog dialog = DashboardJobsTest.shown(MaterialDialog.class);
        assertEquals("Are you sure you want to cancel this booking?", text(dialog.getCustomView(), R.id.txtMessage));
        // Dismissing the cancel dialog leaves the job going. Confirming it cancels the job, shows
        // a toast and returns to the dashboard.
        dialog.getCustomView().findViewById(R.id.txtCancel).performClick();
        assertEquals("going", status("102"));
        info.findViewById(R.id.txtCancel).performClick();
        DashboardJobsTest.shown(MaterialDialog.class).getCustomView().findViewById(R.id.txtOk1).performClick();
        assertEquals(DashboardActivity_.class.getName(), Stub.nextScreen(info).getComponent().getClassName());
        assertEquals("cancelled", status("102"));
        assertEquals("Job cancelled successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goingAfterReachedIsRefusedByTheServerButTheButtonMovesOnToStart() {
        Activity schedule = confirmedTab(schedule().get());
        // Stop-track marks the job reached without going first. The job screen still offers "Going
        // to destination".
        row(schedule, R.id.rvConfirmed, 0).findViewById(R.id.txtStopTrack).performClick();
        Activity info = openJob(schedule);
        assertEquals("Going to destination", text(info, R.id.txtStartJob));
        info.findViewById(R.id.txtStartJob).performClick();
        // The server refuses going after reached and its message shows as a toast. The status
        // stays reached, yet the button still advances to "Start Job", and the next click starts
        // the job.
        Stub.await(() -> "The job is reached, it cannot be going".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("reached", status("102"));
        assertEquals("Start Job", text(info, R.id.txtStartJob));
        info.findViewById(R.id.txtStartJob).performClick();
        Stub.await(() -> status("102").equals("started"));
    }

    @Test
    public void inHouseJobHasNoTrackingNorDirectionAndIsPinnedAtTheProvider() {
        // This vendor's jobs are 201 (pending) and 202 (confirmed). Its request row hides the
        // address.
        Stub.login("nobank@cojek.test", "secret123");
        ActivityController<ScheduleJobsActivity_> controller = Robolectric.buildActivity(ScheduleJobsActivity_.class).setup();
        Stub.await(() -> list(controller.get(), R.id.rvPending).getAdapter() != null);
        View request = row(controller.get(), R.id.rvPending, 0);
        assertEquals(View.GONE, request.findViewById(R.id.txtAddress).getVisibility());
        request.findViewById(R.id.txtConfirm).performClick();
        DashboardJobsTest.shown(MaterialDialog.class).getCustomView().findViewById(R.id.txtOk1).performClick();
        Stub.await(() -> status("201").equals("confirmed"));

        // the confirmed tab also lists job 202, which has no log yet; no request is pending now
        Activity schedule = confirmedTab(controller.get());
        // After accepting 201, the confirmed tab holds 201 and 202, and the dashboard's static
        // pending_jobs counter is back to 0.
        assertEquals(2, list(schedule, R.id.rvConfirmed).getAdapter().getItemCount());
        assertEquals(0, DashboardActivity.pending_jobs);
        View job = row(schedule, R.id.rvConfirmed, 0);
        // In-house rows have neither tracking control.
        assertEquals(View.GONE, job.findViewById(R.id.txtStartTrack).getVisibility());
        assertEquals(View.GONE, job.findViewById(R.id.txtStopTrack).getVisibility());
        job.findViewById(R.id.llProvider).performClick();
        Activity info = openJob(schedule);
        // The job screen hides direction and address, and its button starts at "Start Job",
        // skipping going.
        assertEquals(View.GONE, info.findViewById(R.id.txtGetDirection).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.rlAddress).getVisibility());
        assertEquals("Start Job", text(info, R.id.txtStartJob));
        GoogleMap map = DashboardJobsTest.map(info);
        // The pin sits at 22.5526, 88.3527, not at the planted device location of 12.9, 77.5.
        assertEquals(new LatLng(22.5526, 88.3527), map.getMarkers().get(0).getPosition());
        info.findViewById(R.id.txtStartJob).performClick();
        Stub.await(() -> status("201").equals("started"));
        // back on the list, its refresh keeps both jobs
        info.onBackPressed();
        // Returning from the job screen refreshes the list, which must still count 2 jobs.
        Stub.await(() -> list(schedule, R.id.rvConfirmed).getAdapter().getItemCount() == 2);
    }

    @Test
    public void directionDrawsTheRouteFromTheProviderToTheCustomer() {
        Activity schedule = confirmedTab(schedule().get());
        row(schedule, R.id.rvConfirmed, 0).findViewById(R.id.llProvider).performClick();
        Activity info = openJob(schedule);
        // The customer's position for job 102; the job screen's first marker must sit there.
        LatLng customer = new LatLng(12.975, 77.605);
        assertEquals(customer, DashboardJobsTest.map(info).getMarkers().get(0).getPosition());
        info.findViewById(R.id.txtGetDirection).performClick();
        Intent route = Stub.nextScreen(info);
        assertEquals(DirectionActivity_.class.getName(), route.getComponent().getClassName());

        GoogleMap map = DashboardJobsTest.map(Stub.open(route));
        // The route screen draws one blue polyline from the provider's device location to the
        // customer, with markers for provider then customer.
        Stub.await(() -> map.getPolylines().size() == 1);
        Polyline line = map.getPolylines().get(0);
        LatLng provider = new LatLng(12.9, 77.5);
        assertEquals(provider, line.getPoints().get(0));
        assertEquals(customer, line.getPoints().get(line.getPoints().size() - 1));
        assertEquals(Color.BLUE, line.getColor());
        assertEquals(2, map.getMarkers().size());
        assertEquals(provider, map.getMarkers().get(0).getPosition());
        assertEquals(customer, map.getMarkers().get(1).getPosition());
        // The camera centres on the midpoint of the two ends: (12.9 + 12.975) / 2 = 12.9375 and
        // (77.5 + 77.605) / 2 = 77.5525, compared within 1e-6.
        LatLng centre = map.getCameraPosition().target;
        assertEquals(12.9375, centre.latitude, 1e-6);
        assertEquals(77.5525, centre.longitude, 1e-6);
    }
}
