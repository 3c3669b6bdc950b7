package com.zaltefen.cojek_v.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltefen.cojek_v.custom.FastSave;
import com.zaltefen.cojek_v.utills.MessageUtil;

/**
 * Base of the app's screens. The two helpers are static so static methods and adapters can use
 * them; messageUtil points at the screen that was created or resumed last.
 */
public class BaseActivity extends AppCompatActivity {

    public static FastSave fastSave;
    public static MessageUtil messageUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fastSave = FastSave.getInstance();
        messageUtil = new MessageUtil(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        messageUtil = new MessageUtil(this);
    }
}
