package com.zaltefen.cojek_v;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zaltefen.cojek_v.activity.LoginActivity_;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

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

    /** Starts the server if needed and puts it back to its seed data. */
    public static void reset() {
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

    /** Runs the main looper until the condition holds (a call came back), for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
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
}
