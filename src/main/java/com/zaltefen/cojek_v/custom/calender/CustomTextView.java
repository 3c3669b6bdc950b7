/*
 * Adds nothing to AppCompatTextView: each constructor passes its arguments straight to the
 * matching super constructor, so its look comes only from layout attributes and styles.
 */
package com.zaltefen.cojek_v.custom.calender;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Regular text of the booking-detail rows.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument form for a view declared in XML.
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
