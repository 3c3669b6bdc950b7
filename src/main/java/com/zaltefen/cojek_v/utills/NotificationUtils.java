/*
 * Posts push notifications on one high-importance channel, each with its own id and a
 * PendingIntent that opens the given screen, and can clear them all.
 */
package com.zaltefen.cojek_v.utills;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zaltefen.cojek_v.R;

public class NotificationUtils {

    /**
     * The channel id is fixed. Changing it creates a new channel, and the user's settings for the
     * old one do not carry over.
     */
    private static final String CHANNEL_ID = "cojek_push";

    /**
     * Posts a notification that opens the intent's screen when tapped. Each one gets its own id
     * and request code, so earlier notifications keep their own extras.
     */
    public static void showNotification(Context context, String title, String message, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second one; only its name
            // is updated. Here that name is the title passed in.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH));
        }
        // The millisecond time is cut down to its low 32 bits. Two posts in the same millisecond
        // therefore share an id, and the second replaces the first, extras included.
        int id = (int) System.currentTimeMillis();
        // NEW_TASK is needed because the caller may be a service rather than an activity.
        // CLEAR_TOP brings an existing instance of the target screen forward instead of stacking
        // another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The per-post request code stops FLAG_UPDATE_CURRENT from overwriting the extras of
        // earlier notifications. Android 12 and later require a mutability flag such as
        // FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationManager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_user)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }

    /**
     * Removes every notification the app has posted.
     */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes only this app's notifications.
        notificationManager.cancelAll();
    }
}
