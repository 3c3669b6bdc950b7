/*
 * Lists one weekday's time slots as checkboxes and keeps them in step with the selected slot ids
 * that UpdateProfileActivity holds for that day. The constructor uses the type name to pick that
 * day's static id list. Binding checks each box whose slot id is in that list. Toggling a box
 * reports the change through SelectTimeSlot and also adds or removes the id in the same list, so
 * UpdateProfileActivity sees the change directly.
 */
package com.zaltefen.cojek_v.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.activity.UpdateProfileActivity;
import com.zaltefen.cojek_v.interfaces.SelectTimeSlot;
import com.zaltefen.cojek_v.model.ProfileCategoriesDoument.TimeSlotDatum;

import java.util.ArrayList;
import java.util.List;

public class TimeslotAdapter extends RecyclerView.Adapter {

    private Context context;
    private String type;
    /**
     * Points to one of UpdateProfileActivity's static per-day lists; additions and removals here
     * change that list itself.
     */
    private List<String> ids;
    SelectTimeSlot selectTimeSlot;
    private ArrayList<TimeSlotDatum> timeSlotData;

    public TimeslotAdapter(Context context, String type, SelectTimeSlot selectTimeSlot, ArrayList<TimeSlotDatum> timeSlotData) {
        this.context = context;
        this.type = type;
        this.selectTimeSlot = selectTimeSlot;
        this.timeSlotData = timeSlotData;
        setIds(type);
    }

    /**
     * The name must be a lowercase English weekday. Any other value leaves ids null, and binding
     * then throws on ids.contains; a null type throws in the switch.
     */
    private void setIds(String type) {
        switch (type) {
            case "monday":
                ids = UpdateProfileActivity.mondayIds;
                break;
            case "tuesday":
                ids = UpdateProfileActivity.tuesdayIds;
                break;
            case "wednesday":
                ids = UpdateProfileActivity.wednesdayIds;
                break;
            case "thursday":
                ids = UpdateProfileActivity.thursdayIds;
                break;
            case "friday":
                ids = UpdateProfileActivity.fridayIds;
                break;
            case "saturday":
                ids = UpdateProfileActivity.saturdayIds;
                break;
            case "sunday":
                ids = UpdateProfileActivity.sundayIds;
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_timeslot_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        // The holder is kept out of the recycle pool, so a listener bound for one position is not
        // reused for another.
        holder.setIsRecyclable(false);
        // The checked state comes from the shared ids, so boxes show earlier selections when the
        // list is displayed again.
        if (ids.contains(timeSlotData.get(position).getTimeId())) {
            holder1.chbTimeSlot.setChecked(true);
        } else {
            holder1.chbTimeSlot.setChecked(false);
        }
        holder1.chbTimeSlot.setText(timeSlotData.get(position).getTimeSlotValue());

        // The listener is attached after setChecked, so restoring the state on a new holder does
        // not fire the callback.
        holder1.chbTimeSlot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The callback runs before the shared list changes and receives the day, the new
                // state and the slot id.
                selectTimeSlot.selectTimeSlot(type, isChecked, timeSlotData.get(position).getTimeId());
                // The contains checks keep ids free of duplicates and skip removing an id that is
                // not there.
                if (isChecked && !ids.contains(timeSlotData.get(position).getTimeId())) {
                    ids.add(timeSlotData.get(position).getTimeId());
                } else if (!isChecked && ids.contains(timeSlotData.get(position).getTimeId())) {
                    ids.remove(timeSlotData.get(position).getTimeId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return timeSlotData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox chbTimeSlot;

        public ViewHolder(View itemView) {
            super(itemView);
            chbTimeSlot = (CheckBox) itemView.findViewById(R.id.chbTimeSlot);
        }
    }
}
