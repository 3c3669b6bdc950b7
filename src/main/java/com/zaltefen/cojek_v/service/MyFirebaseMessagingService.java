package com.zaltefen.cojek_v.service;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.activity.DashboardActivity_;
import com.zaltefen.cojek_v.utills.NotificationUtils;

import java.util.Map;

/**
 * Receives the push messages and the device token. A message's data (type, message, booking_id,
 * user_id) goes to the dashboard as extras through the notification it posts.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // LoginActivity reads the token back from here when "registrationComplete" arrives.
        getSharedPreferences("handymanv_firebase", MODE_PRIVATE).edit().putString("regId", token).apply();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete").putExtra("token", token));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("pushNotification").putExtra("message", data.get("message")));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("REF_ORDER"));

        Intent intent = new Intent(this, DashboardActivity_.class);
        for (String key : new String[]{"type", "message", "booking_id", "user_id"}) {
            intent.putExtra(key, data.get(key));
        }
        NotificationUtils.showNotification(this, getString(R.string.app_name), data.get("message"), intent);
    }
}
