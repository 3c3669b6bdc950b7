/*
 * Configured through a chained builder: withServerKey, then from, to and optionally transportMode,
 * then execute. execute starts a worker thread that builds the URL from the fields, downloads the
 * reply, parses it with Gson and posts exactly one success or failure callback to the main looper.
 */
package com.zaltefen.cojek_v.custom.googledirection;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.zaltefen.cojek_v.custom.googledirection.model.Direction;
import com.zaltefen.cojek_v.utills.Constant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Directions request: GET on the directions service (setting "cojek.directions_url") with origin,
 * destination, mode and key; the JSON reply is parsed into a {@link Direction}.
 */
public class GoogleDirection {
    private final String serverKey;
    private LatLng origin;
    private LatLng destination;
    /**
     * Used unless transportMode is called.
     */
    private String transportMode = "driving";

    private GoogleDirection(String serverKey) {
        this.serverKey = serverKey;
    }

    public static GoogleDirection withServerKey(String serverKey) {
        return new GoogleDirection(serverKey);
    }

    /**
     * The fields are read on the worker thread inside execute, so set them all before calling it.
     */
    public GoogleDirection from(LatLng origin) {
        this.origin = origin;
        return this;
    }

    public GoogleDirection to(LatLng destination) {
        this.destination = destination;
        return this;
    }

    public GoogleDirection transportMode(String transportMode) {
        this.transportMode = transportMode;
        return this;
    }

    /**
     * Runs the request on a background thread and calls back on the main looper.
     */
    public void execute(final DirectionCallback callback) {
        // Bound to the main looper, so callbacks reach the main thread whichever thread calls
        // execute.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = get(buildUrl());
                    final Direction direction = new Gson().fromJson(body, Direction.class);
                    // Gson returns null for an empty body, which is reported as a failure.
                    if (direction == null) {
                        throw new IOException("Empty directions response");
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The reply's status is not checked here; a non-OK status still
                            // arrives as success, and callers test isOK.
                            callback.onDirectionSuccess(direction, body);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDirectionFailure(e);
                        }
                    });
                }
            }
        }, "GoogleDirection").start();
    }

    private String buildUrl() throws IOException {
        String base = Constant.setting("cojek.directions_url", "https://maps.googleapis.com/maps/api/directions/json");
        // Mode and key are URL-encoded; the coordinates need no encoding because they hold only
        // digits, '-', '.' and ','.
        return base + "?origin=" + coordinates(origin)
                + "&destination=" + coordinates(destination)
                + "&mode=" + URLEncoder.encode(transportMode, "UTF-8")
                + "&key=" + URLEncoder.encode(serverKey, "UTF-8");
    }

    private static String coordinates(LatLng latLng) {
        // Double.toString would give 1.0E-5 for 0.00001; BigDecimal's plain form gives 0.000010
        // instead.
        return BigDecimal.valueOf(latLng.latitude).toPlainString() + "," + BigDecimal.valueOf(latLng.longitude).toPlainString();
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 15 seconds each to connect and to read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            // Any code other than 200 fails without reading the body.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Directions request failed: HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // Decoded as UTF-8 whatever charset the response declares.
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            // Runs on success and on every exception.
            connection.disconnect();
        }
    }
}
