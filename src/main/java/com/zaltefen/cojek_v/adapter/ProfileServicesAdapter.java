/*
 * Shows one row per profile category, with a header checkbox and an admin status label. Checking a
 * header builds one child checkbox per sub-category inside that row. Toggling a child writes "Yes"
 * or "No" back into the category model. It also adds or removes the sub-category id in the static
 * sub_categories_id list and its name in new_cats at the same position. Because sub_categories_id
 * survives new adapter instances while new_cats is rebuilt by each constructor, both lists are
 * shared state that other code reads after the user makes choices. Each row's listeners capture
 * the bound position and are attached before the header's initial state is applied.
 */
package com.zaltefen.cojek_v.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.model.ProfileCategoriesDoument.ProfileCategoriesData;
import com.zaltefen.cojek_v.model.TempNewCate;
import com.zaltefen.cojek_v.utills.MessageUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ProfileServicesAdapter extends RecyclerView.Adapter {
    /**
     * Categories shown, one per row; the listeners write selection flags back into these objects,
     * so the caller's list reflects every tick the user makes.
     */
    ArrayList<ProfileCategoriesData> parentArrayList;
    public Context context;
    public MessageUtil messageUtil;
    /**
     * Reassigned for each child checkbox created; the child listeners rely on the captured
     * position and finalI, not on this field.
     */
    CheckBox ch;
    /**
     * One flag per category position, set once that row's child checkboxes have been built; the
     * header's uncheck branch clears selections only when the flag is true.
     */
    public ArrayList<Boolean> isViewAdded;
    /**
     * Listeners read this list by adapter position, so entry i must be the category at position i
     * of this adapter. Each constructor call starts it anew with one entry per category.
     */
    public static ArrayList<TempNewCate> new_cats = new ArrayList<>();
    /**
     * Ids of ticked sub-categories across all rows, kept free of duplicates by contains checks. It
     * is created only when null, so a new adapter keeps the ids an earlier one collected.
     */
    public static ArrayList<String> sub_categories_id = null;
    /**
     * Set to true whenever a sub-category id is added; that is the only assignment in this
     * adapter.
     */
    public static boolean is_selected_cat = false;

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException. Both
     * per-position lists are sized to the categories: three categories give three false flags and
     * three TempNewCate entries with empty name lists.
     */
    public ProfileServicesAdapter(Context context, ArrayList<ProfileCategoriesData> parentArrayList) {
        this.context = context;
        this.messageUtil = new MessageUtil((Activity) context);
        this.parentArrayList = parentArrayList;
        this.isViewAdded = new ArrayList<>();
        new_cats = new ArrayList<>();
        for (int i = 0; i < parentArrayList.size(); i++) {
            isViewAdded.add(false);
            new_cats.add(new TempNewCate(parentArrayList.get(i).getCategory(), new ArrayList<>()));
        }
        if (sub_categories_id == null) {
            sub_categories_id = new ArrayList<>();
        }
        Log.d("TAG", "ProfileServicesAdapter: " + sub_categories_id.toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.raw_services_update_profile, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final ViewHolder holder = (ViewHolder) holder1;
        // A recycled holder drops the previous row's listener and sub-categories first.
        holder.tv_header.setOnCheckedChangeListener(null);
        holder.tv_header.setChecked(false);
        holder.ll_child_node.setVisibility(View.GONE);
        // The header text is set only when the sub-category list is non-null.
        if (parentArrayList.get(position).getSubCategory() != null && !parentArrayList.get(position).getSubCategory().equals("")) {
            holder.tv_header.setText("" + parentArrayList.get(position).getCategory());
        }

        // Codes "0", "1" and "2" pick pending, approved and rejected; any other code leaves the
        // label's text as it was. Only approved and rejected set a colour.
        if (parentArrayList.get(position).getCategory_status().equals("0")) {
            holder.txtAdminStatus.setText(context.getResources().getString(R.string.pending));
        } else if (parentArrayList.get(position).getCategory_status().equals("1")) {
            holder.txtAdminStatus.setText(context.getResources().getString(R.string.approved));
            holder.txtAdminStatus.setTextColor(context.getResources().getColor(R.color.green));
        } else if (parentArrayList.get(position).getCategory_status().equals("2")) {
            holder.txtAdminStatus.setText(context.getResources().getString(R.string.rejected));
            holder.txtAdminStatus.setTextColor(context.getResources().getColor(R.color.red));
        }
        // Only a pending row reacts to a tap, by showing an information dialog; the position is
        // the one captured at this bind.
        holder.txtAdminStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (parentArrayList.get(position).getCategory_status().equalsIgnoreCase("0")) {
                    new MaterialDialog.Builder(context)
                            .title(R.string.title)
                            .content("Your service will activated after apporved by admin.")
                            .positiveText("OK")
                            .show();
                }
            }
        });
        holder.tv_header.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    // An empty sub-category list leaves the child area hidden and builds nothing.
                    if (parentArrayList.get(position).getSubCategory().size() > 0) {
                        holder.ll_child_node.setVisibility(View.VISIBLE);
                        if (parentArrayList.get(position).getSubCategory().size() > 0) {
                            // Drops children from an earlier check of this row so that re-checking
                            // the header does not add duplicates.
                            holder.ll_child_node.removeAllViews();
                            for (int i = 0; i < parentArrayList.get(position).getSubCategory().size(); i++) {
                                isViewAdded.set(position, true);
                                ch = new CheckBox(context);
                                ch.setButtonDrawable(R.drawable.selector_checkbo_bg);
                                ch.setTextColor(context.getResources().getColor(R.color.black));
                                ch.setText(parentArrayList.get(position).getSubCategory().get(i).getSubCategory());
                                // The colour span starts at the name's length, so for a name
                                // "Plumbing" (8 characters) only index 8 to the end is coloured:
                                // the space, brackets and status word.
                                if (parentArrayList.get(position).getSubCategory().get(i).getSub_category_status().equals("0")) {
                                    Spannable spannable = new SpannableString(parentArrayList.get(position).getSubCategory().get(i).getSubCategory() + " (" + context.getResources().getString(R.string.pending) + ")");
                                    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), parentArrayList.get(position).getSubCategory().get(i).getSubCategory().length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    ch.setText(spannable, TextView.BufferType.SPANNABLE);
                                } else if (parentArrayList.get(position).getSubCategory().get(i).getSub_category_status().equals("1")) {
                                    Spannable spannable = new SpannableString(parentArrayList.get(position).getSubCategory().get(i).getSubCategory() + " (" + context.getResources().getString(R.string.approved) + ")");
                                    spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green)), parentArrayList.get(position).getSubCategory().get(i).getSubCategory().length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    ch.setText(spannable, TextView.BufferType.SPANNABLE);
                                } else if (parentArrayList.get(position).getSubCategory().get(i).getSub_category_status().equals("2")) {
                                    Spannable spannable = new SpannableString(parentArrayList.get(position).getSubCategory().get(i).getSubCategory() + " (" + context.getResources().getString(R.string.reject) + ")");
                                    spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), parentArrayList.get(position).getSubCategory().get(i).getSubCategory().length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    ch.setText(spannable, TextView.BufferType.SPANNABLE);
                                }
                                // The initial tick is applied before the child listener is
                                // attached, so pre-selected sub-categories do not enter
                                // sub_categories_id or new_cats here; only a later user toggle
                                // does.
                                if (parentArrayList.get(position).getSubCategory().get(i).getSelectedCategory().equalsIgnoreCase("Yes")) {
                                    ch.setChecked(true);
                                } else {
                                    ch.setChecked(false);
                                }
                                holder.ll_child_node.addView(ch);
                                final int finalI = i;
                                // Ticking stores "Yes" and adds the id and name once each;
                                // unticking stores "No" and removes both, but only if the id was
                                // present.
                                ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if (buttonView.isChecked()) {
                                            parentArrayList.get(position).getSubCategory().get(finalI).setSelectedCategory("Yes");
                                            if (parentArrayList.get(position).getSubCategory().get(finalI).getSelectedCategory().equalsIgnoreCase("Yes")) {
                                                if (!sub_categories_id.contains(parentArrayList.get(position).getSubCategory().get(finalI).getId())) {
                                                    sub_categories_id.add(parentArrayList.get(position).getSubCategory().get(finalI).getId());
                                                    is_selected_cat = true;
                                                    if (!new_cats.get(position).getSubcategoryName().contains(parentArrayList.get(position).getSubCategory().get(finalI).getSubCategory())) {
                                                        new_cats.get(position).getSubcategoryName().add(parentArrayList.get(position).getSubCategory().get(finalI).getSubCategory());
                                                    }
                                                    Log.d("array", "----------- " + new Gson().toJson(sub_categories_id));
                                                }
                                            }
                                        } else {
                                            parentArrayList.get(position).getSubCategory().get(finalI).setSelectedCategory("No");
                                            if (parentArrayList.get(position).getSubCategory().get(finalI).getSelectedCategory().equalsIgnoreCase("No")) {
                                                if (sub_categories_id.contains(parentArrayList.get(position).getSubCategory().get(finalI).getId())) {
                                                    // getId() is added to an ArrayList<String>, so this
                                                    // is remove(Object), which drops the first matching
                                                    // id.
                                                    sub_categories_id.remove(parentArrayList.get(position).getSubCategory().get(finalI).getId());
                                                    if (new_cats.get(position).getSubcategoryName().contains(parentArrayList.get(position).getSubCategory().get(finalI).getSubCategory())) {
                                                        new_cats.get(position).getSubcategoryName().remove(parentArrayList.get(position).getSubCategory().get(finalI).getSubCategory());
                                                    }
                                                    Log.d("array", "----------- " + new Gson().toJson(sub_categories_id));
                                                }
                                            }
                                        }
                                    }
                                });
                            }

                        }
                    }
                } else {
                    Log.d("TAG", "ProfileServicesAdapter: " + sub_categories_id.toString());
                    // Runs only if the children were built. It resets every sub-category of the
                    // row to "No", drops their ids from sub_categories_id and their names from
                    // new_cats, and hides the child area.
                    if (isViewAdded.get(position)) {
                        for (int i = 0; i < parentArrayList.get(position).getSubCategory().size(); i++) {
                            parentArrayList.get(position).getSubCategory().get(i).setSelectedCategory("No");
                            if (parentArrayList.get(position).getSubCategory().get(i).getSelectedCategory().equalsIgnoreCase("No")) {
                                if (sub_categories_id.contains(parentArrayList.get(position).getSubCategory().get(i).getId())) {
                                    sub_categories_id.remove(parentArrayList.get(position).getSubCategory().get(i).getId());
                                    // Removing a name that is not in the list just returns false,
                                    // so no contains check is needed here.
                                    new_cats.get(position).getSubcategoryName().remove(parentArrayList.get(position).getSubCategory().get(i).getSubCategory());
                                    Log.d("array", "----------- " + new Gson().toJson(sub_categories_id));
                                }
                            }

                        }
                        Log.d("TAG", "ProfileServicesAdapter: " + sub_categories_id.toString());
                        holder.ll_child_node.setVisibility(View.GONE);
                    }
                }
            }
        });
        // "Yes" is matched ignoring case; any other value leaves the header unchecked. Checking it
        // after the listener is set builds the sub-category checkboxes.
        if (parentArrayList.get(position).getSelectedCategory().equalsIgnoreCase("Yes")) {
            holder.tv_header.setChecked(true);
        } else {
            // The header was already unchecked at the start of binding, so this fires no change
            // event and clears no selections.
            holder.tv_header.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return parentArrayList.size();
    }

    /**
     * Looks up a row's views once per inflated row; the status label is made visible when the
     * holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox tv_header, tv_childe_node;
        public LinearLayout ll_header, ll_child_node;
        public TextView txtAdminStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_header = (CheckBox) itemView.findViewById(R.id.tv_header);
            tv_childe_node = (CheckBox) itemView.findViewById(R.id.tv_childe_node);
            ll_header = (LinearLayout) itemView.findViewById(R.id.ll_header);
            ll_child_node = (LinearLayout) itemView.findViewById(R.id.ll_child_node);
            txtAdminStatus = (TextView) itemView.findViewById(R.id.txtAdminStatus);
            txtAdminStatus.setVisibility(View.VISIBLE);
        }
    }

}
