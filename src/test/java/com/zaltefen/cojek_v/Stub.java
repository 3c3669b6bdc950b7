package com.zaltefen.cojek_v;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zaltefen.cojek_v.activity.ChatActivity;
import com.zaltefen.cojek_v.activity.DashboardActivity;
import com.zaltefen.cojek_v.activity.JobInfoActivity;
import com.zaltefen.cojek_v.activity.LoginActivity_;
import com.zaltefen.cojek_v.activity.ScheduleJobsActivity;
import com.zaltefen.cojek_v.activity.UpdateNewsActivity;
import com.zaltefen.cojek_v.activity.UpdateProfileActivity;
import com.zaltefen.cojek_v.activity.WalletActivity;

import com.facebook.AccessToken;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Test helper: one stub server a JVM, found by the app through the base-URL settings. */
public final class Stub {

    private Stub() {
    }

    /** Starts the server once and points the app's settings at it; returns its base URL. */
    public static synchronized String start() {
        String url = System.getProperty("cojek.api_url");
        if (url == null) {
            try {
                url = StubServer.start(0, "stubs/server/data.json").baseUrl();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("cojek.api_url", url);
            System.setProperty("cojek.upload_url", url);
            System.setProperty("cojek.directions_url", url + "directions/json");
        }
        return url;
    }

    private static Application app;

    /**
     * Starts the server if needed and puts it back to its seed data once the calls in flight have
     * come back. A test's first reset also gives the app what a new process has: Robolectric keeps
     * the app's classes from test to test and never stops the screens a test left open, so their
     * statics, receivers and late callbacks would reach the next test.
     */
    public static void reset() {
        awaitCalls(System.currentTimeMillis() + 10_000);
        if (RuntimeEnvironment.getApplication() != app) {
            app = RuntimeEnvironment.getApplication();
            ShadowPausedLooper.resetLoopers();
            ScheduleJobsActivity.active = false;
            JobInfoActivity.isActice = false;
            WalletActivity.isActive = false;
            ReflectionHelpers.setStaticField(ChatActivity.class, "active", false);
            DashboardActivity.update_lat = 0.0;
            DashboardActivity.update_long = 0.0;
            UpdateProfileActivity.str_picture_Profile = "";
            UpdateNewsActivity.picturePath = "";
            ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
            AccessToken.setCurrentAccessToken(null);
            System.clearProperty("stub.google.account");
            System.clearProperty("stub.facebook.account");
        }
        call("/stub/reset");
    }

    /** The server's live state. */
    public static JsonObject state() {
        return JsonParser.parseString(call("/stub/state")).getAsJsonObject();
    }

    private static String call(String path) {
        try {
            URL url = new URL(new URL(start()), path);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in through the login screen as a user does; returns the intent of the screen it opens. */
    public static Intent login(String email, String password) {
        start();
        Activity login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((EditText) login.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.txtLogin).performClick();
        return nextScreen(login);
    }

    /** Waits for the next screen that an activity starts (permission requests are passed over). */
    public static Intent nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> {
            while ((next[0] = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next[0].getComponent() != null) {
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    /** Creates, starts and resumes the screen an intent names. */
    public static <T extends Activity> T open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (a call came back) and the calls still in
     * flight have come back too, for at most ten seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                do {
                    awaitCalls(end);
                    shadowOf(Looper.getMainLooper()).idle();
                } while (callsInFlight() && System.currentTimeMillis() < end);
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until no call of the app is in flight, at most until the given time. */
    private static void awaitCalls(long end) {
        while (callsInFlight() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Retrofit 1 and OkHttp 3 name a pooled thread after the call it runs; an idle one waits. */
    private static boolean callsInFlight() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            boolean idle = name.equals("Retrofit-Idle") || name.equals("OkHttp Dispatcher");
            if (name.startsWith("Retrofit-") && !idle || name.startsWith("OkHttp http")
                    || idle && t.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }
}
