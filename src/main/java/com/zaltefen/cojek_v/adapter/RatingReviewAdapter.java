/*
 * Fills review rows from a list of rating records. Each row shows the reviewer's name, photo,
 * category, sub-category, formatted amount, feedback, star rating and date. The list is supplied
 * through the two-argument constructor, and both binding and item count read it. Empty or null
 * text fields blank their views, so a recycled row never keeps an earlier row's values.
 */
package com.zaltefen.cojek_v.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.activity.RatingAndReviewActivity;
import com.zaltefen.cojek_v.custom.CircleImageView;
import com.zaltefen.cojek_v.model.ratingreiview.RatingReviewData;
import com.zaltefen.cojek_v.utills.MessageUtil;
import com.zaltefen.cojek_v.utills.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RatingReviewAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Rows come from this list; only the two-argument constructor assigns it.
     */
    ArrayList<RatingReviewData> ratingReviewData;
    /**
     * Assigned only by the one-argument constructor.
     */
    MessageUtil messageUtil;

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public RatingReviewAdapter(Context context) {
        this.context = context;
        this.messageUtil = new MessageUtil((Activity) context);
    }

    public RatingReviewAdapter(RatingAndReviewActivity context, ArrayList<RatingReviewData> ratingReviewData) {
        this.context = context;
        this.ratingReviewData = ratingReviewData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item_rating_review, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        // A null or empty name clears the text view; the same holds for amount, feedback, rating
        // and date below.
        if (ratingReviewData.get(position).getUserName() != null && !ratingReviewData.get(position).getUserName().equals("")) {
            holder1.txt_name.setText("" + ratingReviewData.get(position).getUserName());
        } else {
            holder1.txt_name.setText("");
        }
        // An empty photo loads nothing, which clears the image.
        Picasso.with(context).load(TextUtils.isEmpty(ratingReviewData.get(position).getVendor_photo()) ? null : ratingReviewData.get(position).getVendor_photo()).into(holder1.img_profile);
        // These values are passed straight through; a null value shows as empty text in a
        // TextView.
        holder1.txtCategory.setText(ratingReviewData.get(position).getCategoryName());
        holder1.txtSubcategory.setText(ratingReviewData.get(position).getSub_category_name());
        // A non-numeric amount makes Double.parseDouble throw NumberFormatException. For example,
        // "150.5" becomes 150.5 before formatting.
        if (ratingReviewData.get(position).getVendor_amount() != null && !ratingReviewData.get(position).getVendor_amount().equals("")) {
            holder1.txt_payment_amount.setText(Utility.getFormmattedCurrency(Double.parseDouble(ratingReviewData.get(position).getVendor_amount())));
        } else {
            holder1.txt_payment_amount.setText("");
        }
        if (ratingReviewData.get(position).getFeedback() != null && !ratingReviewData.get(position).getFeedback().equals("")) {
            holder1.txt_feedback.setText("" + ratingReviewData.get(position).getFeedback());
        } else {
            holder1.txt_feedback.setText("");
        }
        if (ratingReviewData.get(position).getRating() != null && !ratingReviewData.get(position).getRating().equals("")) {
            // A rating such as "3.5" sets the bar to 3.5; non-numeric text throws
            // NumberFormatException, and an empty value sets zero.
            holder1.rating_star.setRating(Float.parseFloat(ratingReviewData.get(position).getRating()));
        } else {
            holder1.rating_star.setRating(0);
        }
        if (ratingReviewData.get(position).getCreatedDate() != null && !ratingReviewData.get(position).getCreatedDate().equals("")) {
            // The raw date string goes to Utility.parseDate and its result is shown unchanged.
            holder1.txt_datetime.setText(Utility.parseDate(ratingReviewData.get(position).getCreatedDate()));
        } else {
            holder1.txt_datetime.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return ratingReviewData.size();
    }

    /**
     * Looks up each row's views once, when the row is inflated, for reuse on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_name, txt_payment_amount, txt_feedback, txt_datetime, txtCategory, txtSubcategory;
        public RatingBar rating_star;
        public CircleImageView img_profile;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_payment_amount = (TextView) itemView.findViewById(R.id.txt_payment_amount);
            img_profile = (CircleImageView) itemView.findViewById(R.id.img_profile);
            txt_feedback = (TextView) itemView.findViewById(R.id.txt_feedback);
            rating_star = (RatingBar) itemView.findViewById(R.id.rating_star);
            txt_datetime = (TextView) itemView.findViewById(R.id.txt_datetime);
            txtCategory = (TextView) itemView.findViewById(R.id.txtCategory);
            txtSubcategory = (TextView) itemView.findViewById(R.id.txtSubcategory);

        }
    }
}
