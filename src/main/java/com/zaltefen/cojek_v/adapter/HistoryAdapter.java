/*
 * Shows a list of completed bookings as rows and opens a detail screen for the row tapped.
 * onCreateViewHolder inflates a row, and its ViewHolder looks up the row's views once.
 * onBindViewHolder fills those views from the list entry at that position and attaches a click
 * listener that copies the entry's fields into Intent extras for SubHistoryActivity_. The adapter
 * holds the caller's list by reference, so clearData also empties the caller's list.
 */
package com.zaltefen.cojek_v.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.activity.SubHistoryActivity_;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.CustomTextView;
import com.zaltefen.cojek_v.model.ModelHistory;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Same list object the caller passed in; the row count and every bind read it directly.
     */
    private final List<ModelHistory.Datum> completedJobs;

    public HistoryAdapter(Context context, List<ModelHistory.Datum> array) {
        this.mContext = context;
        this.completedJobs = array;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.raw_layout_history_temp, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Date and time slot are joined, so a booking date D and slot S show as "D (S)".
        viewHolder.txtDate.setText(completedJobs.get(position).getBookingDate() + " (" + completedJobs.get(position).getTimeSlotValue() + ")");
        viewHolder.txtService.setText(completedJobs.get(position).getCategory());
        viewHolder.txtAddress.setText(completedJobs.get(position).getUserAddress());
        // The address text is set but the view is hidden, so this row never shows it.
        viewHolder.txtAddress.setVisibility(View.GONE);
        viewHolder.txtUserName.setText(completedJobs.get(position).getFirstName() + " " + completedJobs.get(position).getLastName());
        String status = completedJobs.get(position).getBookingStatus();
        // Only the first character is upper-cased, so "completed" becomes "Completed". The status
        // must be non-null and at least one character long, or substring throws.
        status = status.substring(0, 1).toUpperCase() + status.substring(1);
        viewHolder.txtStatus.setText(status);
        viewHolder.txtConfirm.setVisibility(View.GONE);
        viewHolder.llProvider.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(HistoryAdapter.this.mContext, SubHistoryActivity_.class);
                // The job id and payment amount are joined with "", so both travel as String
                // extras whatever their type.
                intent.putExtra("booking_id", "" + HistoryAdapter.this.completedJobs.get(position).getJobId());
                intent.putExtra("type_services", HistoryAdapter.this.completedJobs.get(position).getCategory());
                intent.putExtra("total_payment", "" + HistoryAdapter.this.completedJobs.get(position).getPayment_amount());
                intent.putExtra("datetime", HistoryAdapter.this.completedJobs.get(position).getBookingDate() + " (" + HistoryAdapter.this.completedJobs.get(position).getTimeSlotValue() + ")");
                // The "payment_type" extra carries the raw booking status, not the capitalised
                // form shown in the row.
                intent.putExtra("payment_type", HistoryAdapter.this.completedJobs.get(position).getBookingStatus());
                intent.putExtra("additional_amount_status", HistoryAdapter.this.completedJobs.get(position).getAdditional_amount_status());
                intent.putExtra("additional_amount", HistoryAdapter.this.completedJobs.get(position).getAdditional_amount());
                HistoryAdapter.this.mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return completedJobs.size();
    }

    /**
     * Removes every entry from the shared list, then sends the RecyclerView one range-removal
     * notice so all rows go together. Does nothing when the list is already empty.
     */
    public void clearData() {
        int size = this.completedJobs.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Index 0 works on every pass because each removal shifts the rest down. After
                // size removals the list is empty.
                this.completedJobs.remove(0);
            }
            notifyItemRangeRemoved(0, size);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomTextView txtDate = null;
        private CustomTextView txtService = null;
        private CustomTextView txtAddress = null;
        private CustomTextView txtConfirm = null;
        private CustomBoldTextView txtUserName = null;
        private CustomBoldTextView txtStatus = null;
        private RelativeLayout llProvider;

        private ViewHolder(View view) {
            super(view);
            this.txtDate = view.findViewById(R.id.txtDate);
            this.txtAddress = view.findViewById(R.id.txtAddress);
            this.txtUserName = view.findViewById(R.id.txtUserName);
            this.txtStatus = view.findViewById(R.id.txtStatus);
            this.txtService = view.findViewById(R.id.txtService);
            this.txtConfirm = view.findViewById(R.id.txtConfirm);
            this.llProvider = view.findViewById(R.id.llProvider);
        }
    }
}
