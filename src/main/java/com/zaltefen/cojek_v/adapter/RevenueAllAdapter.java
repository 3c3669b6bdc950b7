/*
 * Binds a list of revenue entries into rows of raw_revenue_list, and each entry's transaction type
 * decides how its row looks. Credit entries fill in name, category, subcategory, amount, booking
 * and completion dates, and an optional accepted extra charge. Tapping a credit row stores the
 * entry in FastSave under REVENUE_DETAIL_SERVICES and then opens SubRevenueActivity_. Debit
 * entries hide the service fields and show the message, a red amount and the approved date. The
 * adapter only reads the list it was given and never changes it.
 */
package com.zaltefen.cojek_v.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.activity.SubRevenueActivity_;
import com.zaltefen.cojek_v.custom.CustomBoldTextView;
import com.zaltefen.cojek_v.custom.FastSave;
import com.zaltefen.cojek_v.model.revenuesubhistory.SubRevenueData;
import com.zaltefen.cojek_v.utills.Utility;

import java.util.ArrayList;

/**
 * This class gives the adapter to display the revenue screen  all data.
 *
 */
public class RevenueAllAdapter extends RecyclerView.Adapter {


    /**
     * Used to inflate rows, read string and color resources, and start the detail activity.
     */
    private Context context;
    ArrayList<SubRevenueData> revenueDataArrayList;
    /**
     * Used only to hand the tapped credit entry to the detail screen.
     */
    FastSave fastSave;

    public RevenueAllAdapter(Context context, ArrayList<SubRevenueData> revenueDataArrayList) {
        this.context = context;
        this.revenueDataArrayList = revenueDataArrayList;
        fastSave = new FastSave();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_revenue_list, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        // The holder is kept out of the recycle pool, so views hidden for one row
        // (txt_additional_charge or the debit fields) are not carried into a row bound later.
        holder.setIsRecyclable(false);
        // The type match ignores case, so "Credit" and "CREDIT" both take this branch. A type that
        // is neither credit nor debit leaves the row as inflated, and a null type throws.
        if (revenueDataArrayList.get(position).getTransType().equalsIgnoreCase("credit")) {
            holder1.txtSubcategory.setText(revenueDataArrayList.get(position).getSub_category_name());
            if(revenueDataArrayList.get(position).getUserName()!=null && !revenueDataArrayList.get(position).getUserName().equals("")){
                holder1.txt_name.setText(""+revenueDataArrayList.get(position).getUserName());
            }
            if(revenueDataArrayList.get(position).getAmount()!=null && !revenueDataArrayList.get(position).getAmount().equals("")){
                // The amount is text that parseDouble turns into a number before Utility formats
                // it, so non-numeric text throws NumberFormatException. A null or empty amount
                // leaves the inflated text in place.
                holder1.txt_payment.setText(Utility.getFormmattedCurrency(Double.parseDouble( revenueDataArrayList.get(position).getAmount())));
            }
            if(revenueDataArrayList.get(position).getBookingDate()!=null && !revenueDataArrayList.get(position).getBookingDate().equals("")){
                // Builds two lines: the booking label, booking date, a space and booking time,
                // then a newline, the completion label and the revenue date. The whole text
                // depends only on the booking date being present.
                holder1.txt_datetime.setText(context.getResources().getString(R.string.booking_date)+revenueDataArrayList.get(position).getBookingDate()+" "+ revenueDataArrayList.get(position).getBooking_time()+"\n"+context.getResources().getString(R.string.completion_date)+revenueDataArrayList.get(position).getRevenue_date());
            }
            if(revenueDataArrayList.get(position).getCategoryName()!=null && !revenueDataArrayList.get(position).getCategoryName().equals("")){
                holder1.txt_Servicetype.setText(""+ revenueDataArrayList.get(position).getCategoryName());
            }
            // The extra charge shows only when its text is not exactly "0.00" and its status is
            // accept in any case. For example, "15.00" with "Accept" shows the label and the
            // formatted 15.00, while "0.00" or any other status hides the view.
            if(!revenueDataArrayList.get(position).getAdditionalAmount().equalsIgnoreCase("0.00") && revenueDataArrayList.get(position).getAdditional_amount_status().equalsIgnoreCase("accept")){
                holder1.txt_additional_charge.setText(context.getResources().getString(R.string.additional_amount)+" "+Utility.getFormmattedCurrency(Double.parseDouble( revenueDataArrayList.get(position).getAdditionalAmount())));
            }else
            {
                holder1.txt_additional_charge.setVisibility(View.GONE);
            }
            holder1.rl_main_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped entry is saved before the activity starts, so it is already in
                    // FastSave when SubRevenueActivity_ opens.
                    fastSave.saveObject("REVENUE_DETAIL_SERVICES", revenueDataArrayList.get(position));
                    context.startActivity(new Intent(context, SubRevenueActivity_.class));
                }
            });
        } else if (revenueDataArrayList.get(position).getTransType().equalsIgnoreCase("debit")) {
            holder1.txt_additional_charge.setVisibility(View.GONE);
            holder1.txt_Servicetype.setVisibility(View.GONE);
            // INVISIBLE keeps the subcategory's space in the layout, while the additional charge
            // and service type collapse with GONE.
            holder1.txtSubcategory.setVisibility(View.INVISIBLE);
            holder1.txt_name.setText(revenueDataArrayList.get(position).getMessage());
            // Unlike the credit branch, this amount is parsed without a null or empty check, so
            // debit entries need numeric amount text.
            holder1.txt_payment.setText(Utility.getFormmattedCurrency(Double.parseDouble( revenueDataArrayList.get(position).getAmount())));
            // Clears the left, top, right and bottom drawables so the debit amount shows as plain
            // red text.
            holder1.txt_payment.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder1.txt_payment.setTextColor(context.getResources().getColor(R.color.red));
            holder1.txt_datetime.setText(context.getResources().getString(R.string.approved_date) + revenueDataArrayList.get(position).getRevenue_date());
        }


    }


    @Override
    public int getItemCount() {
        return revenueDataArrayList.size();
    }

    /**
     * Holds one row's views, looked up once when raw_revenue_list is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name, txt_datetime, txt_Servicetype, txt_payment,txtSubcategory;
        public RelativeLayout rl_main_view;
        CustomBoldTextView txt_additional_charge;

        public ViewHolder(View view)
        {
            super(view);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            txt_datetime = (TextView) view.findViewById(R.id.txt_datetime);
            txt_Servicetype = (TextView) view.findViewById(R.id.txt_Servicetype);
            txtSubcategory = (TextView) view.findViewById(R.id.txtSubcategory);
            txt_payment = (TextView) view.findViewById(R.id.txt_payment);
            rl_main_view = (RelativeLayout) view.findViewById(R.id.rl_main_view);
            txt_additional_charge = (CustomBoldTextView) view.findViewById(R.id.txt_additional_charge);
        }
    }
}
