package com.zaltefen.cojek_v.custom;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Key/value store of the session on SharedPreferences. getInstance() and new FastSave() share
 * one store, which App sets up through init.
 */
public class FastSave {

    private static final FastSave INSTANCE = new FastSave();
    private static SharedPreferences preferences;

    public FastSave() {
    }

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("cojek_v_fastsave", Context.MODE_PRIVATE);
    }

    public static FastSave getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null when the key was never saved.
     */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Stored as Gson JSON; getObject reads it back.
     */
    public void saveObject(String key, Object value) {
        saveString(key, new Gson().toJson(value));
    }

    public <T> T getObject(String key, Class<T> classOfT) {
        String json = getString(key);
        return json == null ? null : new Gson().fromJson(json, classOfT);
    }

    /**
     * Removes every saved key, as at logout.
     */
    public void clearSession() {
        preferences.edit().clear().apply();
    }
}
