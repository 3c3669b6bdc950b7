/*
 * Shows a list of confirmed jobs, one card per job, and lets the vendor report progress on each
 * job to the server. onBindViewHolder fills a card from the shared confirmedJobs list by position,
 * then wires three clicks. Tapping the card opens JobInfoActivity_ with the job's fields as
 * extras. The start button calls goingToDestination and the stop button calls reachAtDestination.
 * Each of these sends the job id through RetrofitClient behind a MessageUtil progress dialog, and
 * on success hides the button and starts or stops the scheduled job. clearData empties the same
 * list in place.
 */
package com.zaltefen.cojek_v.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.activity.JobInfoActivity_;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.CustomTextView;
import com.zaltefen.cojek_v.custom.FastSave;
import com.zaltefen.cojek_v.model.ModelJobs.ConfimedJob;
import com.zaltefen.cojek_v.model.SuccessResponse;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.utills.MessageUtil;
import com.zaltefen.cojek_v.utills.Utility;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AppConfirmedAdapter extends RecyclerView.Adapter<AppConfirmedAdapter.ViewHolder>{

	/**
	 * Must be an Activity, because the constructor casts it to Activity for MessageUtil; any other
	 * Context type throws ClassCastException at construction.
	 */
	private final Context mContext;
	/**
	 * The caller's list is stored as given, not copied, so clearData also empties the caller's
	 * list.
	 */
	private final List<ConfimedJob> confirmedJobs;

	/**
	 * Shared by both network calls, so one progress dialog is shown and hidden per request.
	 */
	MessageUtil messageUtil;

	public AppConfirmedAdapter(Context context, List<ConfimedJob> data) {
		mContext = context;
		confirmedJobs = data;
		messageUtil = new MessageUtil(((Activity) mContext));
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.raw_layout_history_temp, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		// Holders are not reused across rows, so each row starts from the visible defaults set in
		// the ViewHolder constructor. This matters because the address views are set to GONE here
		// but never set back to VISIBLE.
		holder.setIsRecyclable(false);
		// A booking date D and time slot S give the text "D (S)"; the same format is sent as
		// BILLING_DATE_TIME.
		holder.txtDate.setText(confirmedJobs.get(position).getBookingDate() + " (" +confirmedJobs.get(position).getTimeSlotValue() + ")");
		holder.txtMobile.setText(confirmedJobs.get(position).getPhone());
		holder.txtMobile.setVisibility(View.GONE);
		// The address is shown only for pick-up jobs, matched case-insensitively, so "Pick-Up"
		// also counts. A null vendor status would throw here.
		if(confirmedJobs.get(position).getVendor_status().equalsIgnoreCase("pick-up"))
		{
			holder.txtAddress.setText("" + confirmedJobs.get(position).getUserAddress());
		}else{
			holder.txtAddress.setVisibility(View.GONE);
			holder.txtAddressTitle.setVisibility(View.GONE);
		}
		holder.txtUserName.setText(confirmedJobs.get(position).getFirstName() + " " +confirmedJobs.get(position).getLastName());
		holder.txtStatus.setText("" +confirmedJobs.get(position).getBooking_status_tr());
		holder.txtService.setText(""+confirmedJobs.get(position).getCategory());
		holder.txtSubcategory.setText(confirmedJobs.get(position).getSub_category_tr());

		// A going flag of exactly "1" means the start was already reported, so the start button is
		// hidden; any other value shows it.
		if(confirmedJobs.get(position).getGoing_at().equalsIgnoreCase("1"))
		{
			holder.txtStartTrack.setVisibility(View.GONE);
		}else{
			holder.txtStartTrack.setVisibility(View.VISIBLE);
		}


		// The stop button follows the same rule, using the reach flag.
		if(confirmedJobs.get(position).getReach_at().equalsIgnoreCase("1"))
		{
			holder.txtStopTrack.setVisibility(View.GONE);
		}else{
			holder.txtStopTrack.setVisibility(View.VISIBLE);
		}

		// The click reads the list at the bound position when tapped, so the extras reflect the
		// list contents at that moment.
		holder.llProvider.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent refresh = new Intent(mContext, JobInfoActivity_.class);
				refresh.putExtra("BILLING_USERNAME", confirmedJobs.get(position).getFirstName() + " " + confirmedJobs.get(position).getLastName());
				refresh.putExtra("BILLING_ID",confirmedJobs.get(position).getJobId());
				refresh.putExtra("BILLING_DATE",confirmedJobs.get(position).getBookingDate());
				refresh.putExtra("BILLING_ADDRESS",confirmedJobs.get(position).getUserAddress());
				refresh.putExtra("BILLING_USER_LAT",confirmedJobs.get(position).getLatitude());
				refresh.putExtra("BILLING_USER_LON",confirmedJobs.get(position).getLongitude());
				refresh.putExtra("BILLING_TIME", confirmedJobs.get(position).getTimeSlotValue());
				refresh.putExtra("USER_ID", confirmedJobs.get(position).getUserId());
				refresh.putExtra("TIMELINE", confirmedJobs.get(position).getTimeline());
				refresh.putExtra("TIMELINE_2", confirmedJobs.get(position).getTimeline2());
				refresh.putExtra("BILLING_DATE_TIME", confirmedJobs.get(position).getBookingDate() + " (" +confirmedJobs.get(position).getTimeSlotValue() + ")");
				refresh.putExtra("WHICH_STATUS", "" + confirmedJobs.get(position).getBookingStatus());
				refresh.putExtra("IS_STARTED", confirmedJobs.get(position).getIs_started());
				refresh.putExtra("START_TIME", confirmedJobs.get(position).getStart_time());
				refresh.putExtra("VENDOR_STATUS", confirmedJobs.get(position).getVendor_status());
				refresh.putExtra("VENDOR_LAT", confirmedJobs.get(position).getVendor_latitude());
				refresh.putExtra("VENDOR_LNG", confirmedJobs.get(position).getVendor_longitude());
				// Only the card click sends the vendor id, under "id", turned into a string by
				// concatenation.
				refresh.putExtra("id", "" + confirmedJobs.get(position).getVendorId());
				mContext.startActivity(refresh);

			}
		});

		// This list never offers the confirm action.
		holder.txtConfirm.setVisibility(View.GONE);

		holder.txtStartTrack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goingToDestination(position,holder.txtStartTrack);
			}
		});

		holder.txtStopTrack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reachAtDestination(position,holder.txtStopTrack);
			}
		});

		// Runs after the going and reach checks so that it overrides them: in-house jobs never
		// show either track button, whatever their flags are.
		if(confirmedJobs.get(position).getVendor_status().equalsIgnoreCase("In-house"))
		{
			holder.txtStartTrack.setVisibility(View.GONE);
			holder.txtStopTrack.setVisibility(View.GONE);
		}



	}

	@Override
	public int getItemCount() {
		return confirmedJobs.size();
	}

	/**
	 * Looks up each child view once per holder, so binding does no lookups.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {

		private CustomTextView txtDate = null;
		private CustomTextView txtSubcategory;
		private CustomTextView txtService = null;
		private RelativeLayout llProvider;
		private CustomBoldTextView txtAddressTitle;

		private CustomTextView txtMobile;
		private CustomTextView txtAddress = null;
		private CustomTextView txtConfirm = null;

		private CustomBoldTextView txtUserName = null;
		private CustomBoldTextView txtStatus = null;

		private CustomTextView txtStartTrack;
		private CustomTextView txtStopTrack;

		private ViewHolder(View itemView) {
			super(itemView);
			txtDate = (CustomTextView) itemView.findViewById(R.id.txtDate);
			txtSubcategory  = (CustomTextView) itemView.findViewById(R.id.txtSubcategory);
			llProvider  = (RelativeLayout) itemView.findViewById(R.id.llProvider);
			txtAddressTitle = (CustomBoldTextView) itemView.findViewById(R.id.txtAddressTitle);
			txtAddress = (CustomTextView) itemView.findViewById(R.id.txtAddress);
			txtMobile = (CustomTextView) itemView.findViewById(R.id.txtMobile);
			txtUserName = (CustomBoldTextView) itemView.findViewById(R.id.txtUserName);
			txtStatus = (CustomBoldTextView) itemView.findViewById(R.id.txtStatus);
			txtService = (CustomTextView) itemView.findViewById(R.id.txtService);
			txtConfirm = (CustomTextView) itemView.findViewById(R.id.txtConfirm);

			txtStartTrack = (CustomTextView) itemView.findViewById(R.id.txtStartTrack);
			txtStopTrack = (CustomTextView) itemView.findViewById(R.id.txtStopTrack);

			// Both buttons start visible; onBindViewHolder then hides them according to the job's
			// flags and vendor status.
			txtStartTrack.setVisibility(View.VISIBLE);
			txtStopTrack.setVisibility(View.VISIBLE);


		}
	}

	/**
	 * Removes index 0 once per original element, then sends a single range notification. For
	 * example, with 3 jobs there are three removals and then notifyItemRangeRemoved(0, 3). An
	 * empty list sends no notification. The list must support removal.
	 */
	public void clearData() {
		int size = this.confirmedJobs.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				this.confirmedJobs.remove(0);
			}
			this.notifyItemRangeRemoved(0, size);
		}
	}


	/*****************************************
	 *         Start Tracking
	 *****************************************/

	/*****************************************
	 *         Vendor is Going
	 *****************************************/
	public void goingToDestination(final int position,final CustomTextView txtStartTrack) {
		// With no connection, only a toast is shown and no request is made.
		if (Utility.checkInternetConnection(mContext)) {
			messageUtil.showProgressDialog(mContext);
			// The server is told only the job id; the callback then updates the button passed in
			// rather than looking the view up again.
			RetrofitClient.getInstance().getmRestClient().goingToDestination(confirmedJobs.get(position).getJobId(),new Callback<SuccessResponse>() {
				@Override
				public void success(SuccessResponse successResponse, Response response) {
					messageUtil.hideProgressDialog();
					// An HTTP status of 201 is treated as the end of the session: the user is
					// logged out and the response body is not read.
					if(response.getStatus() == 201)
					{
						Utility.doLogout(mContext);
					}
					else{
						// A "fail" status shows the server's own message. A status that is neither
						// "fail" nor "success" changes nothing beyond closing the dialog.
						if (successResponse.getStatus().equalsIgnoreCase("fail")) {
							messageUtil.showErrorToast(successResponse.getMessage());
						} else if (successResponse.getStatus().equalsIgnoreCase("success")) {
							txtStartTrack.setVisibility(View.GONE);
							messageUtil.showSuccessToast(mContext.getResources().getString(R.string.going_at_info));
							// Starts the scheduled job for the user id read from FastSave;
							// reachAtDestination stops it again.
							Utility.scheduleJob(mContext, FastSave.getInstance().getString("com.zaltefen.cojek_vuser_id"));
						}
					}
				}

				@Override
				public void failure(RetrofitError error) {
					// Network or parse failures close the dialog without any message, so the
					// button stays visible for a retry.
					messageUtil.hideProgressDialog();
				}
			});
		}else{
			Toast.makeText(mContext, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
		}
	}

/*****************************************
 *         Vendor is Going
 *****************************************/


	/*****************************************
	 *         Vendor is Reach at Destination
	 *****************************************/

	public void reachAtDestination(final int position,final CustomTextView txtStopTrack) {
		// Mirrors goingToDestination, but reports arrival and afterwards opens the job screen.
		if (Utility.checkInternetConnection(mContext)) {
			messageUtil.showProgressDialog(mContext);
			RetrofitClient.getInstance().getmRestClient().reachAtDestination(confirmedJobs.get(position).getJobId(),new Callback<SuccessResponse>() {
				@Override
				public void success(SuccessResponse successResponse, Response response) {
					messageUtil.hideProgressDialog();
					// The same 201 rule applies: the user is logged out and the body is ignored.
					if(response.getStatus() == 201)
					{
						Utility.doLogout(mContext);
					}
					else {

						if (successResponse.getStatus().equalsIgnoreCase("fail")) {
							messageUtil.showErrorToast(successResponse.getMessage());
						} else if (successResponse.getStatus().equalsIgnoreCase("success")) {

							// Only the stop button is hidden here; the start button keeps whatever
							// state binding gave it.
							txtStopTrack.setVisibility(View.GONE);
							messageUtil.showSuccessToast(mContext.getResources().getString(R.string.react_to_info));

							// stop gps scheduler
							Utility.stopScheduleJob(mContext);
							// Sends the same extras as the card click, except "id", and adds
							// REACH_AT = "1".
							Intent refresh = new Intent(mContext, JobInfoActivity_.class);
							refresh.putExtra("BILLING_USERNAME", confirmedJobs.get(position).getFirstName() + " " + confirmedJobs.get(position).getLastName());
							refresh.putExtra("BILLING_ID",confirmedJobs.get(position).getJobId());
							refresh.putExtra("BILLING_DATE",confirmedJobs.get(position).getBookingDate());
							refresh.putExtra("BILLING_ADDRESS",confirmedJobs.get(position).getUserAddress());
							refresh.putExtra("BILLING_USER_LAT",confirmedJobs.get(position).getLatitude());
							refresh.putExtra("BILLING_USER_LON",confirmedJobs.get(position).getLongitude());
							refresh.putExtra("BILLING_TIME", confirmedJobs.get(position).getTimeSlotValue());
							refresh.putExtra("USER_ID", confirmedJobs.get(position).getUserId());
							refresh.putExtra("TIMELINE", confirmedJobs.get(position).getTimeline());
							refresh.putExtra("TIMELINE_2", confirmedJobs.get(position).getTimeline2());
							refresh.putExtra("BILLING_DATE_TIME", confirmedJobs.get(position).getBookingDate() + " (" +confirmedJobs.get(position).getTimeSlotValue() + ")");
							refresh.putExtra("WHICH_STATUS", "" + confirmedJobs.get(position).getBookingStatus());
							refresh.putExtra("IS_STARTED", confirmedJobs.get(position).getIs_started());
							refresh.putExtra("START_TIME", confirmedJobs.get(position).getStart_time());
							refresh.putExtra("VENDOR_STATUS", confirmedJobs.get(position).getVendor_status());
							refresh.putExtra("VENDOR_LAT", confirmedJobs.get(position).getVendor_latitude());
							refresh.putExtra("VENDOR_LNG", confirmedJobs.get(position).getVendor_longitude());
							refresh.putExtra("REACH_AT", "1");
							mContext.startActivity(refresh);
						}
					}
				}

				@Override
				public void failure(RetrofitError error) {
					// As with the going call, a failure only closes the dialog.
					messageUtil.hideProgressDialog();
				}
			});
		}else{
			Toast.makeText(mContext, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
		}
	}

	/*****************************************
	 *         Vendor is Reach at Destination
	 *****************************************/

}
