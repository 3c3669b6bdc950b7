package com.zaltefen.cojek_v.utills;

public class Constant {

    /**
     * FastSave key of the push token sent as device_token at login.
     */
    public static final String DEVICE_TOKEN = "DEVICE_TOKEN";

    /**
     * The logged-in provider's currency symbol; login and profile screens set it.
     */
    public static String USER_CURRENCY_SYMBOL = "$";

    /**
     * A setting given as a Java system property (base URLs and the like).
     */
    public static String setting(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }
}
