package com.zaltefen.cojek_v.utills;

import android.util.Patterns;

public class Validator {

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * True when the text has something other than spaces.
     */
    public static boolean validateString(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
