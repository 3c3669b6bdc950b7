package com.zaltefen.cojek_v.custom;

import android.view.View;

/**
 * The type of DashboardActivity's infoButtonListener field, which nothing assigns.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {
}
