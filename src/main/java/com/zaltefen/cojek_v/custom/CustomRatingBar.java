/*
 * AppCompat rating bar that adds nothing; each constructor forwards its arguments unchanged to the
 * superclass.
 */
package com.zaltefen.cojek_v.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * The app's star rating.
 */
public class CustomRatingBar extends AppCompatRatingBar {

    public CustomRatingBar(Context context) {
        super(context);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        // Layout inflation calls this two-argument constructor when the class is named in XML.
        super(context, attrs);
    }

    public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
