/*
 * Lists the vendor's notifications and lets each one be deleted on the server. Binding fills the
 * title, description and age text and wires the remove icon to RemoveOneNotification. That method
 * posts the vendor id and notification id through the Retrofit client while a progress dialog
 * shows. Only a "success" reply calls RemoveItem, which drops the entry from the shared list and
 * notifies the RecyclerView. A 201 HTTP status logs the user out, and a "fail" reply shows the
 * server's message.
 */
package com.zaltefen.cojek_v.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.activity.BaseActivity;
import com.zaltefen.cojek_v.model.SuccessResponse;
import com.zaltefen.cojek_v.model.notification.NotificationData;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.utills.MessageUtil;
import com.zaltefen.cojek_v.utills.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationsAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<NotificationData> notificationDataArrayList;
    public MessageUtil messageUtil;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_title, txt_description,txtRating;
        public ImageView txt_remove_notifi;

        public ViewHolder(View view) {
            super(view);
            this.txt_title = view.findViewById(R.id.txt_title);
            this.txt_description = view.findViewById(R.id.txt_description);
            this.txt_remove_notifi = view.findViewById(R.id.txt_remove_notifi);
            this.txtRating = view.findViewById(R.id.txtRating);
        }
    }

    public NotificationsAdapter(Context context, ArrayList<NotificationData> arrayList) {
        this.context = context;
        // The context is cast to Activity, so this adapter can only be built with an Activity.
        this.messageUtil = new MessageUtil((Activity) this.context);
        this.notificationDataArrayList = arrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.raw_notifications_bg, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ViewHolder itemHolder = (ViewHolder) viewHolder;
        // A null or empty title or description skips setText and leaves whatever text the view
        // already holds.
        if (!(this.notificationDataArrayList.get(i).getTitle() == null || this.notificationDataArrayList.get(i).getTitle().equals(""))) {
            itemHolder.txt_title.setText(this.notificationDataArrayList.get(i).getTitle());
        }
        if (!(this.notificationDataArrayList.get(i).getDescription() == null || this.notificationDataArrayList.get(i).getDescription().equals(""))) {
            itemHolder.txt_description.setText(this.notificationDataArrayList.get(i).getDescription());
        }
        itemHolder.txt_remove_notifi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Passes the position captured at bind time, which RemoveItem later uses as the
                // list index.
                RemoveOneNotification(i, notificationDataArrayList.get(i).getId());
            }
        });
        itemHolder.txtRating.setText(this.notificationDataArrayList.get(i).getAgo());
    }

    private void RemoveOneNotification(final int position, final String id) {
        // With no connection no request is sent, and only a short toast is shown.
        if (Utility.checkInternetConnection(this.context)) {
            this.messageUtil.showProgressDialog(this.context);
            Map<String, String> hashMap = new HashMap<>();
            // The vendor id is read from BaseActivity's shared fastSave store.
            hashMap.put("vendor_id", BaseActivity.fastSave.getString("com.zaltefen.cojek_vuser_id"));
            hashMap.put("noti_id", id);
            RetrofitClient.getInstance().getmRestClient().RemoveOneNotification(hashMap, new Callback<SuccessResponse>() {
                public void success(SuccessResponse notificationResponse, Response response) {
                    NotificationsAdapter.this.messageUtil.hideProgressDialog();
                    // The HTTP status is checked before the body, so a 201 response logs out
                    // whatever the body's status field says.
                    if (response.getStatus() == 201) {
                        Utility.doLogout(NotificationsAdapter.this.context);
                    } else if (notificationResponse.getStatus().equalsIgnoreCase("fail")) {
                        NotificationsAdapter.this.messageUtil.showErrorToast(notificationResponse.getMessage());
                    } else if (notificationResponse.getStatus().equalsIgnoreCase("success")) {
                        RemoveItem(position);
                    }
                }

                // A network or conversion failure only closes the dialog, leaving the item in
                // place with no message.
                public void failure(RetrofitError retrofitError) {
                    NotificationsAdapter.this.messageUtil.hideProgressDialog();
                }
            });
            return;
        }
        Toast.makeText(this.context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
    }

    private void RemoveItem(int pos) {
        this.notificationDataArrayList.remove(pos);
        // notify the item removed by position
        // to perform recycler view delete animations
        // NOTE: don't call notifyDataSetChanged()
        notifyItemRemoved(pos);
        // Rebinding from pos onward refreshes the later rows, so their click listeners capture
        // their shifted positions.
        notifyItemRangeChanged(pos, notificationDataArrayList.size());
    }

    @Override
    public int getItemCount() {
        return this.notificationDataArrayList.size();
    }
}
