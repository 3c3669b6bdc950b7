/*
 * Static helpers for the vendor app: a network check, logout, currency and date formatting,
 * detection of email addresses and phone numbers inside free text, keyboard hiding, multipart file
 * parts for uploads, and a repeating upload of the device location. The location loop keeps its
 * Handler and Runnable in two static fields. scheduleJob first cancels any loop already running
 * and then starts a new one. stopScheduleJob cancels it, and doLogout calls stopScheduleJob before
 * it clears FastSave and opens the login screen. Every upload part is built by filePart;
 * prepareFilePartWithCompress first tries to shrink an image.
 */
package com.zaltefen.cojek_v.utills;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zaltefen.cojek_v.activity.DashboardActivity;
import com.zaltefen.cojek_v.activity.LoginActivity_;
import com.zaltefen.cojek_v.custom.FastSave;
import com.zaltefen.cojek_v.model.SuccessResponse;
import com.zaltefen.cojek_v.net.RetrofitClient;

import java.io.File;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import id.zelory.compressor.Compressor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Utility {

    /**
     * Eight or more digits, optionally split by single spaces or dashes.
     */
    private static final Pattern MOBILE_NUMBER = Pattern.compile("\\d(?:[\\s-]?\\d){7,}");
    /**
     * 10 * 1000 milliseconds, so one upload attempt every ten seconds, counted from the end of the
     * previous run.
     */
    private static final long LOCATION_UPLOAD_INTERVAL = 10 * 1000;
    /**
     * scheduleJob and stopScheduleJob share these two fields; locationUpload is non-null exactly
     * while a loop is scheduled, and it is the field stopScheduleJob checks.
     */
    private static Handler locationHandler;
    private static Runnable locationUpload;

    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no default network, so that case reads as
        // offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Ends the session: stops the location uploads, clears FastSave and opens the login screen as
     * the only screen.
     */
    public static void doLogout(Context context) {
        // The loop is stopped first so it cannot keep uploading under the old vendor id once the
        // session is cleared.
        stopScheduleJob(context);
        FastSave.getInstance().clearSession();
        Intent intent = new Intent(context, LoginActivity_.class);
        // NEW_TASK allows the start from a non-Activity context, such as the application context
        // that the location callback passes in; together with CLEAR_TASK it empties the current
        // task, so Back cannot return to signed-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * For example 150.5 gives "$150.50" when the symbol is "$".
     */
    public static String getFormmattedCurrency(double amount) {
        // A null symbol becomes an empty prefix, so 7 gives "7.00".
        String symbol = Constant.USER_CURRENCY_SYMBOL == null ? "" : Constant.USER_CURRENCY_SYMBOL;
        // Locale.US keeps the dot as the decimal separator on every device; %.2f always prints two
        // decimals.
        return symbol + String.format(Locale.US, "%.2f", amount);
    }

    /**
     * The server's "2024-05-01" or "2024-05-01 10:15:00" gives "01 May 2024".
     */
    public static String parseDate(String date) {
        // DateFormat.parse(String) reads from the start and may leave trailing text unused, so a
        // time after the date is dropped.
        return reformat(date, "yyyy-MM-dd", "dd MMM yyyy");
    }

    /**
     * The server's "2024-05-01 10:15:00" gives "01 May, 10:15 AM".
     */
    public static String parseTIME(String dateTime) {
        return reformat(dateTime, "yyyy-MM-dd HH:mm:ss", "dd MMM, hh:mm a");
    }

    /**
     * Text that cannot be parsed is returned unchanged.
     */
    private static String reformat(String value, String fromPattern, String toPattern) {
        try {
            // Locale.US makes MMM and a produce English month abbreviations and AM/PM, whatever
            // the device language.
            return new SimpleDateFormat(toPattern, Locale.US).format(new SimpleDateFormat(fromPattern, Locale.US).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }

    public static boolean checkEmailExists(String text) {
        // find, not matches: true when an address appears anywhere in the text, for example inside
        // a sentence. Validator.isValidEmail instead needs the whole trimmed text to be an
        // address.
        return Patterns.EMAIL_ADDRESS.matcher(text).find();
    }

    public static boolean checkMobileExists(String text) {
        // Worked: "98765 43210" is one digit plus nine more, each after at most one space or dash,
        // so it matches. "98765" has only four of the seven repeats needed, and two separators in
        // a row break the run.
        return MOBILE_NUMBER.matcher(text).find();
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, a new unattached View stands in so there is still a view to ask
        // for a window token.
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The file as a form-data part under partName, with its own file name.
     */
    public static MultipartBody.Part prepareFilePartNew(Context context, String partName, String filePath) {
        return filePart(partName, new File(filePath));
    }

    /**
     * As prepareFilePartNew, but an image is first scaled down and re-compressed; a file that
     * cannot be decoded as an image is sent as it is.
     */
    public static MultipartBody.Part prepareFilePartWithCompress(Context context, String partName, String filePath) {
        File file = new File(filePath);
        try {
            // Compressor writes a new, smaller file. Any exception, such as a file that is not an
            // image, falls back to the original path.
            file = new Compressor(context).compressToFile(file);
        } catch (Exception e) {
            file = new File(filePath);
        }
        return filePart(partName, file);
    }

    private static MultipartBody.Part filePart(String partName, File file) {
        // The type is guessed from the extension: "tap.png" gives "image/png". An unknown
        // extension gives null, which becomes application/octet-stream.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file);
        // partName is the form field; the file name sent is this File's name, so after compression
        // it is the compressed file's name.
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }

    /**
     * Starts uploading the device's last known location as the provider's position, now and then
     * every LOCATION_UPLOAD_INTERVAL, until stopScheduleJob. A running upload is replaced.
     */
    public static void scheduleJob(Context context, final String vendorId) {
        // Cancelling first keeps a single runnable on the shared fields, so scheduling twice never
        // doubles the upload rate.
        stopScheduleJob(context);
        // The application context keeps the static runnable from holding the calling Activity, and
        // later lets doLogout start the login screen from it.
        final Context appContext = context.getApplicationContext();
        // The main looper makes every run happen on the UI thread, whichever thread called
        // scheduleJob.
        locationHandler = new Handler(Looper.getMainLooper());
        locationUpload = new Runnable() {
            @Override
            public void run() {
                Location location = getLastKnownLocation(appContext);
                // With no fix (including no permission) or no network, this tick sends nothing but
                // still reschedules below.
                if (location != null && checkInternetConnection(appContext)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("latitude", String.valueOf(location.getLatitude()));
                    map.put("longitude", String.valueOf(location.getLongitude()));
                    map.put("vendor_id", vendorId);
                    RetrofitClient.getInstance().getmRestClient().updateLocation(map, new Callback<SuccessResponse>() {
                        @Override
                        public void success(SuccessResponse successResponse, Response response) {
                            // A 201 status on the location update ends the session through
                            // doLogout, which also cancels this loop.
                            if (response.getStatus() == 201) {
                                doLogout(appContext);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });
                }
                // The runnable reposts itself on every path, so it runs until stopScheduleJob
                // removes the pending post.
                locationHandler.postDelayed(this, LOCATION_UPLOAD_INTERVAL);
            }
        };
        // The first upload runs as soon as the main looper reaches it, not after one interval.
        locationHandler.post(locationUpload);
    }

    public static void stopScheduleJob(Context context) {
        // When nothing is scheduled this does nothing; locationHandler is always set whenever
        // locationUpload is.
        if (locationUpload != null) {
            locationHandler.removeCallbacks(locationUpload);
            locationUpload = null;
        }
    }

    /**
     * The newest fix among the enabled providers, or null (also without location permission).
     */
    private static Location getLastKnownLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // getProviders(true) lists only the enabled providers.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the fix with the latest time; on a tie the provider found first wins.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // Missing location permission makes the lookup throw, and then no location is returned
            // at all.
            return null;
        }
        return best;
    }

    /**
     * The dialog for a new job request, shown by the dashboard that calls this.
     */
    public static void scheduleJobDialog(String message, Context context, String bookingId) {
        ((DashboardActivity) context).scheduleJobDialog(message);
    }
}
