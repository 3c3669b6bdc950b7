/*
 * Binds detailed revenue entries into rows of raw_sub_revenue. Each row shows address, user name,
 * subcategory, booking date and time, rating, category as description, amount and an optional
 * additional charge. When their value is missing, optional text fields are cleared and the charge
 * views are hidden, so a recycled row does not keep an earlier entry's text. Amounts arrive as
 * numeric text, which parseDouble converts before Utility.getFormmattedCurrency formats them. The
 * adapter only reads the list it is given.
 */
package com.zaltefen.cojek_v.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.CustomTextView;
import com.zaltefen.cojek_v.model.revenuesubhistory.SubRevenueData;
import com.zaltefen.cojek_v.utills.MessageUtil;
import com.zaltefen.cojek_v.utills.Utility;

import java.util.ArrayList;

/**
 * This class gives the adapter to display the subrevenue data.
 *
 */
public class SubRevenueAdapter extends RecyclerView.Adapter {


    private Context context;
    ArrayList<SubRevenueData> revenueDataArrayList;
    MessageUtil messageUtil;

    public SubRevenueAdapter(Context context, ArrayList<SubRevenueData> revenueDataArrayList) {
        this.context = context;
        this.revenueDataArrayList = revenueDataArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_sub_revenue, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        // Address and subcategory are set as given, without empty checks.
        holder1.txtAddress.setText(revenueDataArrayList.get(position).getAddress());
        if(revenueDataArrayList.get(position).getUserName()!=null && !revenueDataArrayList.get(position).getUserName().equals("")){
            holder1.txt_name.setText(""+revenueDataArrayList.get(position).getUserName());
        }else {
            holder1.txt_name.setText("");
        }
        holder1.txtSubcategory.setText(revenueDataArrayList.get(position).getSub_category_name());
        // The charge shows when its text is present and the status is exactly "accept"; the match
        // is case-sensitive here, so "Accept" hides it. "0.00" with accept still shows as a
        // formatted zero. A null status with a present amount throws.
        if(revenueDataArrayList.get(position).getAdditionalAmount()!=null && !revenueDataArrayList.get(position).getAdditionalAmount().equals("") && revenueDataArrayList.get(position).getAdditional_amount_status().equals("accept")){
            holder1.txt_additional_charges.setText(Utility.getFormmattedCurrency(Double.parseDouble(revenueDataArrayList.get(position).getAdditionalAmount())));
            holder1.txt_payment11.setVisibility(View.VISIBLE);
            // Both views are made visible again because a recycled row may have had them hidden.
            holder1.txt_additional_charges.setVisibility(View.VISIBLE);
        }else {
            // Hides both the value and txt_payment11 when there is no accepted charge.
            holder1.txt_payment11.setVisibility(View.GONE);
            holder1.txt_additional_charges.setVisibility(View.GONE);

        }
        if(revenueDataArrayList.get(position).getBookingDate()!=null && !revenueDataArrayList.get(position).getBookingDate().equals("")){
            // Date and time are joined by a space. The time is not checked, so a null time appears
            // as "null".
            holder1.txt_datetime.setText(revenueDataArrayList.get(position).getBookingDate()+" "+ revenueDataArrayList.get(position).getBooking_time());
        }else {
            holder1.txt_datetime.setText("");
        }
        if(revenueDataArrayList.get(position).getBookingRating()!=null && !revenueDataArrayList.get(position).getBookingRating().equals("")){
            // The rating text is parsed as a float, so "4.5" sets the bar to 4.5. A missing or
            // empty rating leaves the bar unchanged, and non-numeric text throws
            // NumberFormatException.
            holder1.rating_star.setRating(Float.parseFloat(revenueDataArrayList.get(position).getBookingRating()));
        }
        if(revenueDataArrayList.get(position).getCategoryName()!=null && !revenueDataArrayList.get(position).getCategoryName().equals("")){
            holder1.txt_description.setText(""+ revenueDataArrayList.get(position).getCategoryName());
        }else {
            holder1.txt_description.setText("");
        }
        if(revenueDataArrayList.get(position).getAmount()!=null && !revenueDataArrayList.get(position).getAmount().equals("")){
            // Amount must be numeric text. Null or empty clears the value.
            holder1.txt_payment.setText(Utility.getFormmattedCurrency(Double.parseDouble( revenueDataArrayList.get(position).getAmount())));
        }else {
            holder1.txt_payment.setText("");
        }

    }


    @Override
    public int getItemCount() {
        return revenueDataArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * One row's views, found once when the row is inflated.
         */
        public TextView txt_name, txt_additional_charges,txt_datetime, txt_description, txt_payment,txtSubcategory,txtAddress;
        public AppCompatRatingBar rating_star;
        /**
         * Shown and hidden together with txt_additional_charges.
         */
        CustomTextView txt_payment11;
        public ViewHolder(View view) {

            super(view);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            txt_additional_charges = (TextView) view.findViewById(R.id.txt_additional_charges);
            txt_datetime = (TextView) view.findViewById(R.id.txt_datetime);
            rating_star = (AppCompatRatingBar) view.findViewById(R.id.rating_star);
            txt_description = (TextView) view.findViewById(R.id.txt_description);
            txt_payment = (TextView) view.findViewById(R.id.txt_payment);
            txt_payment11 = (CustomTextView) view.findViewById(R.id.txt_payment11);
            txtSubcategory = (TextView) view.findViewById(R.id.txtSubcategory);
            txtAddress = (TextView) view.findViewById(R.id.txtAddress);

        }
    }
}
