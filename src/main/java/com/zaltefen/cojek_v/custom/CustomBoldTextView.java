/*
 * AppCompat text view whose three constructors each apply the default bold typeface after the
 * superclass has read the XML attributes.
 */
package com.zaltefen.cojek_v.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's bold text.
 */
public class CustomBoldTextView extends AppCompatTextView {

    public CustomBoldTextView(Context context) {
        super(context);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    public CustomBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super, so a typeface or text style given in the layout is replaced.
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    public CustomBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
