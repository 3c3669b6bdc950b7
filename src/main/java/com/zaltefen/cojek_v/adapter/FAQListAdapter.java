/*
 * Shows FAQ entries as collapsible rows: a question, an answer and a checkbox that drives the
 * answer's visibility. Tapping the question clicks the checkbox, and the checked-change listener
 * shows or hides the answer. The expanded state is not stored anywhere, so each bind resets the
 * row to collapsed.
 */
package com.zaltefen.cojek_v.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.custom.FastSave;
import com.zaltefen.cojek_v.model.faq.FaqData;
import com.zaltefen.cojek_v.utills.MessageUtil;

import java.util.ArrayList;

public class FAQListAdapter extends RecyclerView.Adapter {

    public Context context;
    public MessageUtil messageUtil;
    public FastSave fastSave;
    public ArrayList<FaqData> faqDataArrayList;

    public FAQListAdapter(Context context, ArrayList<FaqData> arrayList) {

        this.context = context;
        // The cast requires the context to be an Activity.
        this.messageUtil = new MessageUtil((Activity) context);
        this.faqDataArrayList  = arrayList;
        this.fastSave = new FastSave();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_faq_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            final ViewHolder viewHolder = (ViewHolder) holder;



            // A null or empty question, and likewise answer, leaves the text view unchanged.
            if (faqDataArrayList.get(position).getQuestion() == null || faqDataArrayList.get(position).getQuestion().equals("")) {

            } else {

                viewHolder.tvQuestion.setText(faqDataArrayList.get(position).getQuestion());
            }

            if (faqDataArrayList.get(position).getAnswer() == null || faqDataArrayList.get(position).getAnswer().equals("")) {

            } else {

                viewHolder.tvAnswer.setText(faqDataArrayList.get(position).getAnswer());
            }

            // Tapping the question toggles the checkbox, which shows or hides the answer
            viewHolder.tvQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // performClick toggles the checkbox and so runs its checked-change listener.
                    viewHolder.chk_faq_checked_status.performClick();
                }
            });

            // The question stays visible in both states; only the answer toggles. A recycled row
            // starts collapsed.
            viewHolder.chk_faq_checked_status.setOnCheckedChangeListener(null);
            // The listener was cleared just above, so this reset runs no listener left from an
            // earlier bind.
            viewHolder.chk_faq_checked_status.setChecked(false);
            viewHolder.tvAnswer.setVisibility(View.GONE);
            // The new listener refers to this holder's views, so toggling affects only this row.
            viewHolder.chk_faq_checked_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Checked shows the answer; unchecked hides it.
                    if (isChecked) {
                        viewHolder.tvAnswer.setVisibility(View.VISIBLE);
                        viewHolder.tvQuestion.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tvQuestion.setVisibility(View.VISIBLE);
                        viewHolder.tvAnswer.setVisibility(View.GONE);

                    }


                }
            });

    }

    @Override
    public int getItemCount() {
        return faqDataArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvQuestion, tvAnswer;
        public CheckBox chk_faq_checked_status;

        /**
         * Each view is found once per holder; the casts rely on the layout's view types.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvQuestion = (TextView) itemView.findViewById(R.id.tvQuestion);
            tvAnswer = (TextView) itemView.findViewById(R.id.tvAnswer);
            chk_faq_checked_status = (CheckBox) itemView.findViewById(R.id.chk_faq_checked_status);
        }
    }
}
