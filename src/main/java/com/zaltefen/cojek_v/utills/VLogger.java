/*
 * Writes informational messages to the Android log under a single fixed tag.
 */
package com.zaltefen.cojek_v.utills;

import android.util.Log;

public class VLogger {

    public static void infoLog(String message) {
        Log.i("VLogger", message);
    }
}
