/*
 * Robolectric tests for the screen reached after log-in. They cover the schedule badge, the map
 * pin and the location upload, the online switch, the menu entries and how they are re-enabled on
 * resume, and each push message type handled by MyFirebaseMessagingService with the dialog or
 * screen it leads to. The last test checks that a new push token is sent with the next log-in.
 * Every test runs after setUp, which resets Stub and plants a GPS location at 12.9, 77.5, so both
 * the screen and the vendor record in Stub.state() can be checked against those numbers. The
 * static helpers vendor, map and shown are also called from JobRunTest.
 */
package com.zaltefen.cojek_v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.zaltefen.cojek_v.activity.AboutUsActivity;
import com.zaltefen.cojek_v.activity.ChatActivity_;
import com.zaltefen.cojek_v.activity.ContactActivity_;
import com.zaltefen.cojek_v.activity.DashboardActivity_;
import com.zaltefen.cojek_v.activity.FaqActivity_;
import com.zaltefen.cojek_v.activity.HistoryActivity_;
import com.zaltefen.cojek_v.activity.LoginActivity_;
import com.zaltefen.cojek_v.activity.NotificationsActivity_;
import com.zaltefen.cojek_v.activity.PaymentActivity_;
import com.zaltefen.cojek_v.activity.ProfileMenuActivity_;
import com.zaltefen.cojek_v.activity.ScanActivity_;
import com.zaltefen.cojek_v.activity.ScheduleJobsActivity_;
import com.zaltefen.cojek_v.activity.UpdateNewsActivity_;
import com.zaltefen.cojek_v.custom.FastSave;
import com.zaltefen.cojek_v.service.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 7: the dashboard after log-in, its menu, and the push messages that reach it. */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    /**
     * The Robolectric application, used here to grant permissions, reach the location and
     * notification services, query the package manager and register local broadcast receivers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The reset runs first in every test, because the assertions on vendor "1", job counts and
        // broadcast counts rely on the data it restores.
        Stub.reset();
        // Both location permissions are granted up front, so the app can read the last known
        // location without asking at runtime.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The location is stamped with the current time so it counts as fresh. Its 12.9, 77.5
        // reappears in every later check on the vendor's uploaded coordinates, the map marker and
        // the camera target.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.9);
        fix.setLongitude(77.5);
        fix.setTime(System.currentTimeMillis());
        // Registering the location as the last known one for the GPS provider lets the app read it
        // at once, without waiting for updates.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Scans the "vendors" array anew on each call, matching "id" as a string, so Stub.await
     * lambdas see the latest upload. An unknown id throws AssertionError rather than returning
     * null, so the test fails at the lookup itself.
     */
    static JsonObject vendor(String id) {
        for (var v : Stub.state().getAsJsonArray("vendors")) {
            if (v.getAsJsonObject().get("id").getAsString().equals(id)) {
                return v.getAsJsonObject();
            }
        }
        throw new AssertionError("no vendor " + id);
    }

    /**
     * The activity must be a FragmentActivity holding a SupportMapFragment under R.id.map, or the
     * cast fails. getMapAsync delivers the map through a callback, so a one-element array captures
     * it from the lambda, and idling the main looper runs that callback before the method returns.
     * If the callback has not run by then, the result is null.
     */
    static GoogleMap map(Activity activity) {
        SupportMapFragment fragment = (SupportMapFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /**
     * The view under the id must be a TextView; any other view type makes the cast throw.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsJobsPinsAndUploadsTheLocationAndTheSwitchChangesTheStatus() {
        Activity dashboard = Stub.open(Stub.login("provider@cojek.test", "secret123"));
        // job_history: one pending (101) and four confirmed-side jobs (102-105) make the badge.
        Stub.await(() -> text(dashboard, R.id.txtScheduleJob).equals("SCHEDULE JOB 5"));
        // Waits until vendor "1" holds latitude "12.9", the value planted in setUp, which shows
        // the dashboard uploaded the device location. Longitude can then be checked once, without
        // waiting.
        Stub.await(() -> vendor("1").get("latitude").getAsString().equals("12.9"));
        assertEquals("77.5", vendor("1").get("longitude").getAsString());
        // The single marker and the camera target must both sit exactly at the planted 12.9, 77.5.
        GoogleMap map = map(dashboard);
        Stub.await(() -> map.getMarkers().size() == 1);
        assertEquals(new LatLng(12.9, 77.5), map.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(12.9, 77.5), map.getCameraPosition().target);
        // A freshly logged-in vendor starts Online, with the switch checked and the label
        // matching.
        assertEquals("Online", text(dashboard, R.id.txtVendorOnOff));
        Switch online = dashboard.findViewById(R.id.chk_active_status);
        assertTrue(online.isChecked());

        // Setting the switch as pressed before clicking makes the toggle resemble a touch by the
        // user, not a change made from code.
        online.setPressed(true);
        online.performClick();
        // Going offline shows up in four places, each checked in turn: the server-side
        // vendor_onoff, the on-screen label, the toast, and the PROVIDER_ACTIVE_STATUS key in
        // FastSave.
        Stub.await(() -> vendor("1").get("vendor_onoff").getAsString().equals("Offline"));
        Stub.await(() -> text(dashboard, R.id.txtVendorOnOff).equals("Offline"));
        assertEquals("Now your status shows offline to the user", ShadowToast.getTextOfLatestToast());
        assertEquals("Offline", FastSave.getInstance().getString("PROVIDER_ACTIVE_STATUS"));
    }

    @Test
    public void menuEntriesOpenTheirScreensOnceUntilTheDashboardResumes() {
        Stub.login("provider@cojek.test", "secret123");
        // Built through a controller rather than Stub.open so the test can later pause and resume
        // the same instance.
        ActivityController<DashboardActivity_> controller = Robolectric.buildActivity(DashboardActivity_.class).setup();
        Activity dashboard = controller.get();
        // Pairs each menu view id with the activity class its click must start. AboutUsActivity is
        // the only entry without a trailing underscore.
        Object[][] menu = {{R.id.txtScheduleJob, ScheduleJobsActivity_.class}, {R.id.txtProfile, ProfileMenuActivity_.class},
                {R.id.txtPayment, PaymentActivity_.class}, {R.id.txtHistory, HistoryActivity_.class},
                {R.id.txtScanQrcode, ScanActivity_.class}, {R.id.txtNotification, NotificationsActivity_.class},
                {R.id.txtUpdateNews, UpdateNewsActivity_.class}, {R.id.txtFAQ, FaqActivity_.class},
                {R.id.txtContactUs, ContactActivity_.class}, {R.id.txtAboutUs, AboutUsActivity.class}};
        // Each click must produce its own next started intent. A click that starts nothing, or
        // starts a different screen, fails on the class-name comparison.
        for (Object[] entry : menu) {
            dashboard.findViewById((Integer) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), Stub.nextScreen(dashboard).getComponent().getClassName());
        }
        // Opening the scanner from the menu stores "scanonly"; finishing a job stores "jobrunning"
        // under the same key instead (see JobRunTest).
        assertEquals("scanonly", FastSave.getInstance().getString("SCAN_TYPE_SCREEN"));
        // Clicked entries stay disabled while the dashboard is up, so repeated taps cannot open
        // duplicate screens. Only the profile entry is sampled, and the pause-resume cycle must
        // re-enable it.
        assertFalse(dashboard.findViewById(R.id.txtProfile).isEnabled());
        controller.pause().resume();
        assertTrue(dashboard.findViewById(R.id.txtProfile).isEnabled());
    }

    /** Posts a push message through the app's messaging service; returns the intent its notification opens. */
    private Intent push(String type, String message) {
        // Clearing all notifications first lets the size check below demand exactly one, the one
        // this message produced.
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.cancelAll();
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("message", message);
        // Every push carries booking "101" and user "55"; callers assert that these extras come
        // back in the opened intent and, for chat, in FastSave.
        data.putString("booking_id", "101");
        data.putString("user_id", "55");
        // The service is created by Robolectric and onMessageReceived is called directly with a
        // RemoteMessage built from the bundle, so no Firebase delivery is involved.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(message, shadowOf(notification).getContentText().toString());
        // The saved intent of the notification's PendingIntent is the intent a tap would launch;
        // callers open it with Stub.open.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /**
     * Walks the shown dialogs from newest to oldest and returns the latest one of the given type.
     * Dialogs from earlier pushes in the same test therefore never match, and a type never shown
     * throws AssertionError.
     */
    static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return type.cast(dialogs.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    @Test
    public void pushMessagesOpenTheDashboardWithTheDialogTheirTypeCallsFor() {
        // Firebase delivers messages to the service the manifest declares for MESSAGING_EVENT.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // The first service the package manager resolves for MESSAGING_EVENT must be
        // MyFirebaseMessagingService; otherwise the direct calls below would test a service
        // Firebase never reaches.
        assertEquals(MyFirebaseMessagingService.class.getName(), app.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);
        Stub.login("provider@cojek.test", "secret123");
        // Collects the "message" extra of every local "pushNotification" broadcast, so the test
        // can count pushes that reached in-app listeners.
        List<String> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("pushNotification"));

        // A "request" push opens the dashboard and keeps the booking and user ids as extras.
        Intent request = push("request", "New booking request");
        assertEquals(DashboardActivity_.class.getName(), request.getComponent().getClassName());
        assertEquals("101", request.getStringExtra("booking_id"));
        assertEquals("55", request.getStringExtra("user_id"));
        Activity dashboard = Stub.open(request);
        // By the time the dashboard is open, exactly one broadcast has arrived, carrying the
        // request text.
        assertEquals(List.of("New booking request"), broadcasts);
        // A request shows a MaterialDialog with the text in txtThnxDetails, and its OK button
        // leads on to the schedule screen.
        MaterialDialog dialog = shown(MaterialDialog.class);
        assertEquals("New booking request", ((TextView) dialog.findViewById(R.id.txtThnxDetails)).getText().toString());
        dialog.findViewById(R.id.txtOk).performClick();
        assertEquals(ScheduleJobsActivity_.class.getName(), Stub.nextScreen(dashboard).getComponent().getClassName());

        // "completed" and "cancelled" show an appcompat AlertDialog, with the message in the
        // platform's message view.
        for (String type : new String[]{"completed", "cancelled"}) {
            Stub.open(push(type, "Job 101 " + type));
            androidx.appcompat.app.AlertDialog alert = shown(androidx.appcompat.app.AlertDialog.class);
            assertEquals("Job 101 " + type, ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        }
        // These three types show a MaterialDialog titled "Alert", with the push text as its
        // content.
        for (String type : new String[]{"declined_pro", "vendor_transfer", "accept_additional_charge"}) {
            Stub.open(push(type, "About " + type));
            MaterialDialog material = shown(MaterialDialog.class);
            assertEquals("Alert", material.getTitleView().getText().toString());
            assertEquals("About " + type, material.getContentView().getText().toString());
        }

        // A "pro_chat" push opens a screen that forwards straight to ChatActivity_ and stores the
        // sender's user_id "55" as CUSTOMER_USER_ID.
        Activity chat = Stub.open(push("pro_chat", "Hello"));
        assertEquals(ChatActivity_.class.getName(), Stub.nextScreen(chat).getComponent().getClassName());
        assertEquals("55", FastSave.getInstance().getString("CUSTOMER_USER_ID"));
        // Seven broadcasts come from seven pushes: 1 request, 2 AlertDialog types, 3
        // MaterialDialog types and 1 chat, one broadcast each.
        assertEquals(7, broadcasts.size());
    }

    @Test
    public void newTokenReachesTheServerWithTheNextLogin() {
        // The login screen is created before the token arrives, so the token must be picked up at
        // submit time rather than when the screen was built.
        Activity login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("push-token-1");
        // Idling the main looper runs any work onNewToken posted before the form is filled in.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.edtEmail)).setText("provider@cojek.test");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret123");
        login.findViewById(R.id.txtLogin).performClick();
        // A started next screen shows the login succeeded; only then is vendor "1" expected to
        // hold the new device_token.
        assertNotNull(Stub.nextScreen(login));
        assertEquals("push-token-1", vendor("1").get("device_token").getAsString());
    }
}
