/*
 * Lists subcategory names as checkboxes, one row of raw_signup_categories per entry in the given
 * list. Each bind makes the row container visible and sets the checkbox text to the subcategory
 * name when the name is present. The static sub_categories_id list belongs to the class, so every
 * instance shares it.
 */
package com.zaltefen.cojek_v.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.model.workexperience.SubCategoryWorkExpericen;
import com.zaltefen.cojek_v.utills.MessageUtil;

import java.util.ArrayList;

public class ChildeCateforyAdapter extends RecyclerView.Adapter {

    /**
     * Static, so one list is shared by all instances and any class that reaches it.
     */
    public static ArrayList<String> sub_categories_id = new ArrayList<>();
    public Context context;
    public MessageUtil messageUtil;
    /**
     * Stored from the constructor; inside onBindViewHolder the parameter of the same name hides
     * this field.
     */
    public int position;
    ArrayList<SubCategoryWorkExpericen> subCategoryArrayList;

    public ChildeCateforyAdapter(Context context, int position, ArrayList<SubCategoryWorkExpericen> arrayList) {

        this.context = context;
        // The cast requires the context to be an Activity, or construction fails.
        this.messageUtil = new MessageUtil((Activity) context);
        this.subCategoryArrayList  = arrayList;
        this.position = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.raw_signup_categories, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // The row container is made visible on each bind.
            viewHolder.ll_child_node.setVisibility(View.VISIBLE);


        // A null or empty name leaves the checkbox text as it is; otherwise the name is shown.
        if (subCategoryArrayList.get(position).getSubCategory() == null || subCategoryArrayList.get(position).getSubCategory().equals("")) {

            } else {

                viewHolder.tv_childe_node.setText(  "" + subCategoryArrayList.get(position).getSubCategory());

            }

        }

    @Override
    public int getItemCount() {
        return subCategoryArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public CheckBox tv_childe_node;
        public LinearLayout ll_child_node;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_childe_node = (CheckBox) itemView.findViewById(R.id.tv_childe_node);
            ll_child_node = (LinearLayout) itemView.findViewById(R.id.ll_child_node);
        }
    }
}
