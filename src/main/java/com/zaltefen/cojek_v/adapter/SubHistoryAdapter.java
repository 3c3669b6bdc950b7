/*
 * Shows a single booking summary row built from values passed to the constructor rather than from
 * a list. Binding fills in service type, date and time, and total payment prefixed with a dollar
 * sign. It adds an extra-charge line only for finished bookings with an accepted charge that is
 * not "0.00". CancelJob posts booking_id through RetrofitClient and finishes the host
 * SubHistoryActivity on success. With no connection it shows a NoInternetDialog whose retry
 * returns through tryAgain with id 1.
 */
package com.zaltefen.cojek_v.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.activity.SubHistoryActivity;
import com.zaltefen.cojek_v.custom.FastSave;
import com.zaltefen.cojek_v.custom.NoInternetDialog;
import com.zaltefen.cojek_v.custom.calender.CustomTextView;
import com.zaltefen.cojek_v.interfaces.tryAgain;
import com.zaltefen.cojek_v.model.SuccessResponse;
import com.zaltefen.cojek_v.net.RetrofitClient;
import com.zaltefen.cojek_v.utills.MessageUtil;
import com.zaltefen.cojek_v.utills.Utility;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This class gives the adapter to display the history.
 *
 */
public class SubHistoryAdapter extends RecyclerView.Adapter implements tryAgain {

    private Context context;
    /**
     * Booking values for the single row. Binding reads service type, payment, date and time,
     * status and the additional amount fields; CancelJob sends booking_id.
     */
    public String str_typeService,total_payment,datetime,booking_status,booking_id,vendor_id,vendor_price,
            vendor_address,vendor_phone,vendor_img,vendor_name,vendor_status,additional_amount,additional_amount_status;
    MessageUtil messageUtil;
    /**
     * Needed to show the NoInternetDialog from inside the adapter.
     */
    FragmentManager supportFragmentManager;
    public FastSave fastSave;

    public SubHistoryAdapter(Context context, String str_typeService, String total_payment, String datetime,
                             String booking_status, String booking_id, String vendor_id, String vendor_price,
                             String vendor_address, String vendor_img, String vendor_phone, String vendor_name,
                             String vendor_status,FragmentManager supportFragmentManager,String additional_amount,String additional_amount_status) {

        this.context = context;
        // The context is cast to Activity here, so a non-Activity context throws
        // ClassCastException during construction.
        this.messageUtil=new MessageUtil((Activity) context);
        this.str_typeService=str_typeService;
        this.total_payment=total_payment;
        this.datetime=datetime;
        this.booking_status=booking_status;
        this.booking_id=booking_id;
        this.vendor_id=vendor_id;
        this.vendor_price=vendor_price;
        this.vendor_address=vendor_address;
        this.vendor_phone=vendor_phone;
        this.vendor_img=vendor_img;
        this.vendor_name=vendor_name;
        this.supportFragmentManager=supportFragmentManager;
        this.fastSave=new FastSave();
        this.vendor_status=vendor_status;
        this.additional_amount=additional_amount;
        this.additional_amount_status=additional_amount_status;
    }
    @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_sub_history_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        Log.d("booking", "===== Booking Id ====" + booking_id);
        // A null or cancelled status skips this block. Only "finished" changes the row; the other
        // listed statuses leave it as inflated.
        if(booking_status!=null && !booking_status.equalsIgnoreCase("cancelled")){
            if(booking_status.equalsIgnoreCase("finished")){
                // The charge row appears when the amount text is not exactly "0.00" and its status
                // is accept in any case; for example, "10.00" accepted shows as "$10.00". This
                // code only makes the row visible and never hides it.
                if(!additional_amount.equalsIgnoreCase("0.00") && additional_amount_status.equalsIgnoreCase("accept")){
                    holder1.llAdditional.setVisibility(View.VISIBLE);
                    holder1.txt_paymentAdditional.setText("$"+additional_amount);
                }

            }else  if(booking_status.equalsIgnoreCase("pending")){

            }else  if(booking_status.equalsIgnoreCase("confirmed")){

            }else  if(booking_status.equalsIgnoreCase("onjob")){

            }
        }

        // Each text is set only when its value is non-null, so a missing value keeps the layout's
        // default text.
        if(str_typeService!=null) {
            holder1.txt_services_type.setText(str_typeService);
        }
        if(datetime!=null) {
            holder1.txt_datetime.setText(datetime);
        }
        if(total_payment!=null) {
            // A dollar sign is prepended to the raw text without number formatting, so "25.5"
            // shows as "$25.5".
            holder1.txt_payment.setText("$"+total_payment);
        }
    }

    @Override
    public int getItemCount() {
        // One row for one booking, because the values come from fields and not from a list.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView txt_services_type,txt_datetime,txt_payment,txt_paymentAdditional;

        LinearLayout llAdditional;
        public ViewHolder(View view) {
            super(view);
            txt_services_type=(CustomTextView)view.findViewById(R.id.txt_services_type);
            txt_datetime=(CustomTextView)view.findViewById(R.id.txt_datetime);
            txt_payment=(CustomTextView)view.findViewById(R.id.txt_payment);
            txt_paymentAdditional=(CustomTextView)view.findViewById(R.id.txt_paymentAdditional);
            llAdditional=(LinearLayout) view.findViewById(R.id.llAdditional);
        }
    }

    private void CancelJob() {
        if (Utility.checkInternetConnection(context)) {
            // The progress dialog is hidden again in the fail, success and network-failure paths
            // below.
            messageUtil.showProgressDialog(context);
            Map<String, String> requestMap = new HashMap<>();
            requestMap.put("booking_id", booking_id);
            RetrofitClient.getInstance().getmRestClient().CancelBooking(requestMap, new Callback<SuccessResponse>() {
                @Override
                public void success(SuccessResponse success, Response response) {
                    // The status is compared ignoring case. On "fail" the server message is shown
                    // as an error toast and the screen stays open.
                    if (success.getStatus().equalsIgnoreCase("fail")) {
                        messageUtil.hideProgressDialog();
                        messageUtil.showErrorToast(success.getMessage());
                    } else if (success.getStatus().equalsIgnoreCase("success")) {
                        // Success hides the dialog and finishes the host, which requires context
                        // to be a SubHistoryActivity for the cast below.
                        messageUtil.hideProgressDialog();
                        ((SubHistoryActivity)context).finish();
                    }
                }
                @Override
                public void failure(RetrofitError error) {
                    // Network or conversion errors only hide the dialog; no message is shown.
                    messageUtil.hideProgressDialog();
                }
            });
        } else {
            // Id 1 is the retry key: the dialog reports it back to tryAgain, which runs CancelJob
            // again.
            NoInternetDialog noInternetDialog = new NoInternetDialog(context, this, 1);
            noInternetDialog.show(supportFragmentManager, "");
        }
    }

    @Override
    public void tryAgain(int id) {
        // Only id 1 maps to an action; any other id is ignored.
        if (id == 1) {
            CancelJob();
        }
    }
}
