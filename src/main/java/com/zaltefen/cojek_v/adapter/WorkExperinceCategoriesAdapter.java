package com.zaltefen.cojek_v.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.model.workexperience.WorkExpericentData;

import java.util.ArrayList;

/**
 * Categories of the sign-up screen (get_vendor_category), each with its sub-categories listed by
 * ChildeCateforyAdapter.
 */
public class WorkExperinceCategoriesAdapter extends RecyclerView.Adapter<WorkExperinceCategoriesAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<WorkExpericentData> categories;

    public WorkExperinceCategoriesAdapter(Context context, ArrayList<WorkExpericentData> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_work_experience_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtCategory.setText(categories.get(position).getCategory());
        holder.rvSubCategory.setAdapter(new ChildeCateforyAdapter(context, position, categories.get(position).getSubCategory()));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtCategory;
        RecyclerView rvSubCategory;

        ViewHolder(View view) {
            super(view);
            txtCategory = view.findViewById(R.id.txtCategory);
            rvSubCategory = view.findViewById(R.id.rvSubCategory);
            rvSubCategory.setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
