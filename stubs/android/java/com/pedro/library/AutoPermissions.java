// Stand-in for pedroSG94's AutoPermissions (Kotlin companion object seen from Java): asks for the activity's manifest permissions that are not granted, and splits them into granted and denied.
package com.pedro.library;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class AutoPermissions {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public void loadActivityPermissions(Activity activity, int requestCode) {
            String[] requested;
            try {
                requested = activity.getPackageManager()
                        .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (requested == null) {
                return;
            }
            String[] missing = split(activity, requested, false);
            if (missing.length > 0) {
                ActivityCompat.requestPermissions(activity, missing, requestCode);
            }
        }

        /** Reports the granted ones to onGranted and the others to onDenied, each only when there are some. */
        public void parsePermissions(Activity activity, int requestCode, String[] permissions, AutoPermissionsListener listener) {
            String[] granted = split(activity, permissions, true);
            String[] denied = split(activity, permissions, false);
            if (granted.length > 0) {
                listener.onGranted(requestCode, granted);
            }
            if (denied.length > 0) {
                listener.onDenied(requestCode, denied);
            }
        }

        private static String[] split(Activity activity, String[] permissions, boolean granted) {
            List<String> result = new ArrayList<>();
            for (String permission : permissions) {
                boolean isGranted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
                if (isGranted == granted) {
                    result.add(permission);
                }
            }
            return result.toArray(new String[0]);
        }
    }
}
