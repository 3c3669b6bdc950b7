package com.zaltefen.cojek_v.utills;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zaltefen.cojek_v.R;

/**
 * Toasts, a progress dialog and a message dialog for one screen.
 */
public class MessageUtil {

    /**
     * One progress dialog for the whole app: showing a new one closes the previous one, and any
     * MessageUtil can hide it (the screens share a static MessageUtil that is replaced per screen).
     */
    private static ProgressDialog progressDialog;
    private final Activity activity;

    public MessageUtil(Activity activity) {
        this.activity = activity;
    }

    public void showProgressDialog(Context context) {
        hideProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.progress_please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // Its screen is already gone.
            }
        }
        progressDialog = null;
    }

    public void showErrorToast(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public void showSuccessToast(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public void showInformationToast(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    /**
     * A longer toast for messages the user has to read.
     */
    public void showMessage(String message) {
        toast(message, Toast.LENGTH_LONG);
    }

    public void showMessageDialog(String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private void toast(String message, int duration) {
        Toast.makeText(activity.getApplicationContext(), message, duration).show();
    }
}
