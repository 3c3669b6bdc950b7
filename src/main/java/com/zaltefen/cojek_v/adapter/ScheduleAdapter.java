/*
 * Shows pending jobs as rows of raw_layout_history, each with the booking date and time slot,
 * category, user address, full name and booking status. The adapter keeps the caller's list object
 * itself. clearData therefore empties that same list and tells the RecyclerView which range was
 * removed.
 */
package com.zaltefen.cojek_v.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.CustomTextView;
import com.zaltefen.cojek_v.model.ModelJobs.PendingJob;

import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder> {

    private final Context mContext;
    private final List<PendingJob> pendingJobs;

    public ScheduleAdapter(Context mContext, List<PendingJob> pendingJobs) {
        this.mContext = mContext;
        this.pendingJobs = pendingJobs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.raw_layout_history, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The date and time slot are joined by a newline so they render on two lines in txtDate.
        holder.txtDate.setText(pendingJobs.get(position).getBookingDate()+"\n"+pendingJobs.get(position).getTimeSlotValue());
        holder.txtService.setText(pendingJobs.get(position).getCategory());
        holder.txtAddress.setText(pendingJobs.get(position).getUserAddress());
        // First and last name are joined with a space; a null part appears as the text "null".
        holder.txtUserName.setText(pendingJobs.get(position).getFirstName()+" "+pendingJobs.get(position).getLastName());
        holder.txtStatus.setText(pendingJobs.get(position).getBookingStatus());
    }

    @Override
    public int getItemCount() {
        return pendingJobs.size();
    }

    /**
     * Removes every job from the shared list and sends one range-removed notice instead of a full
     * refresh.
     */
    public void clearData() {
        // The size is captured before the loop because each remove shrinks the list. With 3 jobs,
        // the loop removes index 0 three times and then notifies start 0, count 3.
        int size = this.pendingJobs.size();
        // An empty list sends no notification.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.pendingJobs.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CustomTextView txtDate = null;
        private RelativeLayout llProvider;
        private CustomTextView txtAddress = null;
        private CustomTextView txtService = null;
        private CustomBoldTextView txtUserName = null;
        private CustomBoldTextView txtStatus = null;


        private ViewHolder(View itemView) {
            super(itemView);
            txtDate = (CustomTextView) itemView.findViewById(R.id.txtDate);
            llProvider = (RelativeLayout) itemView.findViewById(R.id.llProvider);
            txtAddress = (CustomTextView) itemView.findViewById(R.id.txtAddress);
            txtUserName = (CustomBoldTextView) itemView.findViewById(R.id.txtUserName);
            txtStatus = (CustomBoldTextView) itemView.findViewById(R.id.txtStatus);
            txtService = (CustomTextView) itemView.findViewById(R.id.txtService);
        }
    }
}
