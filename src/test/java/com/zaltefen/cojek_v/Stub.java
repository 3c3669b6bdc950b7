package com.zaltefen.cojek_v;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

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
