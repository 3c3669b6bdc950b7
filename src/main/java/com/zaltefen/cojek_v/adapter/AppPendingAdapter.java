/*
 * Shows a vendor's pending job bookings as rows and turns a row's confirm or reject tap into a
 * job-status request. onBindViewHolder fills each row and, for bookings whose status is "pending",
 * shows confirm and reject buttons. Both buttons open showConfirmJobDialog. Its OK button calls
 * setStatusPendtoConf or setStatusPendtoReject, which post the vendor id, job id and new status
 * through the Retrofit client. On a "success" reply the row is removed from the shared pendingJobs
 * list. A confirmation also recreates the host activity, so the context must then be a
 * ScheduleJobsActivity.
 */
package com.zaltefen.cojek_v.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.activity.ScheduleJobsActivity;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.CustomTextView;
import com.zaltefen.cojek_v.custom.FastSave;
import com.zaltefen.cojek_v.model.ModelJobStatus.JobStatus;
import com.zaltefen.cojek_v.model.ModelJobs.PendingJob;
import com.zaltefen.cojek_v.model.SuccessResponse;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.utills.MessageUtil;
import com.zaltefen.cojek_v.utills.Utility;
import com.zaltefen.cojek_v.utills.VLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AppPendingAdapter extends RecyclerView.Adapter<AppPendingAdapter.ViewHolder> {
    /**
     * The caller's own list object, since the constructor stores the reference it is given;
     * removals here and in clearData change that list.
     */
    private final List<PendingJob> pendingJobs;
    /**
     * Used for inflation, string resources, dialogs and connectivity checks; the confirm and
     * cancel success paths also cast it to ScheduleJobsActivity.
     */
    private final Context mContext;
    private MessageUtil messageUtil;
    private FastSave fastSave;

    public AppPendingAdapter(Context mContext, List<PendingJob> pendingJobs, MessageUtil messageUtil, FastSave fastSave) {
        this.mContext = mContext;
        this.pendingJobs = pendingJobs;
        this.messageUtil = messageUtil;
        this.fastSave = fastSave;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.raw_layout_history, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows are never recycled, so hiding the address views for one booking cannot carry over
        // to another booking bound into the same holder; nothing in this method sets them back to
        // visible.
        holder.setIsRecyclable(false);
        // Joins date and slot as "date (slot)"; for example, date D and slot S give "D (S)".
        holder.txtDate.setText(pendingJobs.get(position).getBookingDate()+" ("+pendingJobs.get(position).getTimeSlotValue()+")");
        // The address row is filled only when the vendor status equals "pick-up", ignoring case;
        // for any other status the address and its title are hidden.
        if (pendingJobs.get(position).getVendor_status().equalsIgnoreCase("pick-up")) {
            // The empty-string prefix turns the value into a String for setText.
            holder.txtAddress.setText("" + pendingJobs.get(position).getUserAddress());
        } else {
            holder.txtAddress.setVisibility(View.GONE);
            holder.txtAddressTitle.setVisibility(View.GONE);
        }
        holder.txtUserName.setText(pendingJobs.get(position).getFirstName() + " " + pendingJobs.get(position).getLastName());
        holder.txtStatus.setText("" + pendingJobs.get(position).getBooking_status_tr());
        holder.txtService.setText("" + pendingJobs.get(position).getCategory());

        holder.txtSubcategory.setText(pendingJobs.get(position).getSub_category_tr());


        // The buttons are made visible only for "pending" bookings; otherwise they keep the
        // visibility set in the row layout.
        if (pendingJobs.get(position).getBookingStatus().equalsIgnoreCase("pending")) {
            holder.txtConfirm.setVisibility(View.VISIBLE);
            holder.txtConfirm.setText(mContext.getResources().getString(R.string.confirm));
            holder.txtReject.setVisibility(View.VISIBLE);
            holder.txtReject.setText(mContext.getResources().getString(R.string.reject));
        }

        // The listener captures the position from this bind, and that index is later used to look
        // up and remove the job.
        holder.txtReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "reject" is not "confirm", so the dialog shows the reject text and its OK button
                // takes the reject path.
                showConfirmJobDialog(position,"reject");
            }
        });

        holder.txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmJobDialog(position,"confirm");
            }
        });

    }

    @Override
    public int getItemCount() {
        return pendingJobs.size();
    }

    /**
     * Removing index 0 once per original element empties the list, then one range notification
     * covers every old position. For example, size 3 gives three removals followed by
     * notifyItemRangeRemoved(0, 3). An empty list triggers no notification.
     */
    public void clearData() {
        int size = this.pendingJobs.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.pendingJobs.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Looks up each row view once, when the holder is created, so bind only sets text and
     * visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private CustomTextView txtDate = null;
        private CustomTextView txtService = null;
        private CustomTextView txtAddress = null;
        private CustomTextView txtConfirm = null;
        private CustomBoldTextView txtUserName = null;
        private CustomBoldTextView txtStatus = null;
        private CustomBoldTextView txtAddressTitle;
        private RelativeLayout llProvider;
        private CustomTextView txtSubcategory;
        private CustomTextView txtReject;

        private ViewHolder(View v) {
            super(v);
            txtDate = v.findViewById(R.id.txtDate);
            txtAddressTitle = v.findViewById(R.id.txtAddressTitle);
            llProvider = v.findViewById(R.id.llProvider);
            txtAddress = v.findViewById(R.id.txtAddress);
            txtUserName = v.findViewById(R.id.txtUserName);
            txtStatus = v.findViewById(R.id.txtStatus);
            txtService = v.findViewById(R.id.txtService);
            txtSubcategory = v.findViewById(R.id.txtSubcategory);
            txtConfirm = v.findViewById(R.id.txtConfirm);
            txtReject = v.findViewById(R.id.txtReject);

        }
    }

    /**
     * Shows the progress dialog before checking connectivity, so every branch below must hide it:
     * the offline branch, the success callback and the failure callback.
     */
    public void setStatusPendtoConf(int position) {
        VLogger.infoLog("-->Login<--");
        messageUtil.showProgressDialog(mContext);
        if (Utility.checkInternetConnection(mContext)) {
            final Map<String, String> params = new HashMap<>();
            // The vendor id is read from FastSave under the stored user-id key.
            params.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            params.put("job_id", pendingJobs.get(position).getJobId());
            // "confirmed" is the status this method sends; the reject method sends "cancelled"
            // instead.
            params.put("job_status", "confirmed");

            // The request runs asynchronously; the list is changed only inside the callback, after
            // the server replies.
            RetrofitClient.getInstance().getmRestClient().setJobStatus( params, new Callback<JobStatus>() {
                @Override
                public void success(JobStatus jobStatus, Response response) {
                    messageUtil.hideProgressDialog();
                    // An HTTP 201 reply logs the user out and the body status is not checked.
                    if (response.getStatus() == 201) {
                        Utility.doLogout(mContext);
                    } else {
                                // A body status of "fail" shows the server's message; "success"
                                // removes the row; any other value only hides the progress dialog.
                                if (jobStatus.getStatus().equalsIgnoreCase("fail")) {
                                    messageUtil.showErrorToast(jobStatus.getMessage());
                                } else if (jobStatus.getStatus().equalsIgnoreCase("success")) {
                                    // Removes the job at the bind-time position and refreshes
                                    // every row. The activity is then recreated so it reloads its
                                    // data, which requires mContext to be a ScheduleJobsActivity.
                                    pendingJobs.remove(position);
                                    notifyDataSetChanged();

                                    ((ScheduleJobsActivity)mContext).recreate();
                                }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Network and conversion errors end here and show the generic request-failed
                    // text.
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast(mContext.getResources().getString(R.string.request_failed));
                }
            });
        } else {
            // Offline: the dialog shown just above is hidden again and a short notice is shown.
            messageUtil.hideProgressDialog();
            messageUtil.showInformationToast("No Internet!!");
        }
    }

    /**
     * Same flow as setStatusPendtoConf, but it sends "cancelled" and on success only removes the
     * row and refreshes the list, without recreating the activity.
     */
    public void setStatusPendtoReject(int position) {
        VLogger.infoLog("-->Login<--");
        messageUtil.showProgressDialog(mContext);
        if (Utility.checkInternetConnection(mContext)) {
            final Map<String, String> params = new HashMap<>();
            params.put("vendor_id", fastSave.getString("com.zaltefen.cojek_vuser_id"));
            params.put("job_id", pendingJobs.get(position).getJobId());
            params.put("job_status", "cancelled");

            RetrofitClient.getInstance().getmRestClient().setJobStatus( params, new Callback<JobStatus>() {
                @Override
                public void success(JobStatus jobStatus, Response response) {
                    messageUtil.hideProgressDialog();
                    if (response.getStatus() == 201) {
                        Utility.doLogout(mContext);
                    } else {
                                if (jobStatus.getStatus().equalsIgnoreCase("fail")) {
                                    messageUtil.showErrorToast(jobStatus.getMessage());
                                } else if (jobStatus.getStatus().equalsIgnoreCase("success")) {
                                    // Removes the row at the bind-time position, then refreshes
                                    // the whole list.
                                    pendingJobs.remove(position);
                                    notifyDataSetChanged();
                                }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    messageUtil.hideProgressDialog();
                    messageUtil.showErrorToast(mContext.getResources().getString(R.string.request_failed));
                }
            });
        } else {
            messageUtil.hideProgressDialog();
            messageUtil.showInformationToast("No Internet!!");
        }
    }

    /**
     * type selects both the dialog text and the action on OK. Only "confirm", ignoring case, means
     * confirm; any other value means reject.
     */
    public void showConfirmJobDialog(int position,String type){
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.dialog_confirm, true)
                .canceledOnTouchOutside(false)
                .show();
        // The message, cancel and OK views come from the inflated dialog_confirm layout; the OK
        // button's id is txtOk1.
        CustomBoldTextView txtMessage = (CustomBoldTextView) dialog.getCustomView().findViewById(R.id.txtMessage);
        CustomBoldTextView txtCancel =(CustomBoldTextView)dialog.getCustomView().findViewById(R.id.txtCancel);
        CustomBoldTextView txtOk =(CustomBoldTextView)dialog.getCustomView().findViewById(R.id.txtOk1);
        if (type.equalsIgnoreCase("confirm")){
            txtMessage.setText(mContext.getResources().getString(R.string.confirm_job));
        } else {
            txtMessage.setText(mContext.getResources().getString(R.string.reject_job));
        }

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no request is sent.
                dialog.dismiss();

            }
        });
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request starts, so only the progress dialog is
                // left on screen.
                dialog.dismiss();
                if (type.equalsIgnoreCase("confirm")) {
                    setStatusPendtoConf(position);
                } else {
                    setStatusPendtoReject(position);
                }
            }
        });
    }

    /**
     * Cancels a booking by posting the row's job id as booking_id. A 201 reply logs out, and a
     * "success" body recreates the ScheduleJobsActivity host. A failure only hides the progress
     * dialog. Offline, a Toast is shown and no progress dialog appears.
     */
    private void CancelService(int position) {
        if (Utility.checkInternetConnection(mContext)) {
            {
                // Unlike the status methods, the progress dialog here appears only after the
                // connectivity check passes.
                messageUtil.showProgressDialog(mContext);

                Map<String, String> params = new HashMap<>();
                params.put("booking_id", pendingJobs.get(position).getJobId());
                RetrofitClient.getInstance().getmRestClient().CancelBooking( params, new Callback<SuccessResponse>() {
                    @Override
                    public void success(SuccessResponse res, Response response) {
                        messageUtil.hideProgressDialog();
                        if (response.getStatus() == 201) {
                            Utility.doLogout(mContext);
                        } else {
                                    if (res.getStatus().equalsIgnoreCase("fail")) {
                                        messageUtil.showErrorToast(res.getMessage());
                                    } else if (res.getStatus().equalsIgnoreCase("success")) {
                                        ((ScheduleJobsActivity)mContext).recreate();
                                    }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // No message is shown to the user here; only the progress dialog is
                        // hidden.
                        messageUtil.hideProgressDialog();
                    }

                });
            }
        } else {
            Toast.makeText(mContext, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
        }

    }


}
