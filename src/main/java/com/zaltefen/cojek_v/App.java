package com.zaltefen.cojek_v;

import android.app.Application;

import com.zaltefen.cojek_v.custom.FastSave;

/**
 * Sets up the app-wide FastSave store before any screen starts.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(getApplicationContext());
    }
}
