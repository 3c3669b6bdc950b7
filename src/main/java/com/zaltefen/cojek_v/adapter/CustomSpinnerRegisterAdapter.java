/*
 * Adapts a String array for a spinner. The closed spinner uses the platform simple_spinner_item
 * through ArrayAdapter, while getDropDownView inflates raw_spinner_register for each drop-down row
 * and sets its txtSpinner text.
 */
package com.zaltefen.cojek_v.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaltefen.cojek_v.R;

public class CustomSpinnerRegisterAdapter extends ArrayAdapter<String> {

    Activity mContext;


    String[] arraylist_list;

    public CustomSpinnerRegisterAdapter(Activity mContext, String[] arraylist_list) {
        // Passing the same array to the superclass lets ArrayAdapter supply the count and the
        // closed-spinner view.
        super(mContext, android.R.layout.simple_spinner_item,arraylist_list);
        this.mContext  = mContext;
        this.arraylist_list = arraylist_list;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row is reused; the layout is inflated only when none is given.
        if (row == null) {
            LayoutInflater inflater = mContext.getLayoutInflater();
            row = inflater.inflate(R.layout.raw_spinner_register, parent, false);

        }
        TextView txtSpinner = (TextView) row.findViewById(R.id.txtSpinner);
        // The text comes from the stored array at the same index.
        txtSpinner.setText(arraylist_list[position]);




        return row;
    }
}
