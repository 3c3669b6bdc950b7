package com.zaltefen.cojek_v.custom;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener for a button inside a map info window, which gets touches but no clicks: a
 * touch released on the view counts as its click.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getX() >= 0 && event.getX() <= view.getWidth()
                && event.getY() >= 0 && event.getY() <= view.getHeight()) {
            onClickConfirmed(view);
        }
        return false;
    }

    protected abstract void onClickConfirmed(View view);
}
