/*
 * Dialog fragment that holds a retry listener and a request code from its constructor; its
 * try-again button dismisses the dialog, then passes the stored code back to the listener.
 */
package com.zaltefen.cojek_v.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zaltefen.cojek_v.R;
import com.zaltefen.cojek_v.interfaces.tryAgain;

/**
 * Says there is no connection; its button closes it and asks the listener to repeat the request
 * with the given code.
 */
public class NoInternetDialog extends DialogFragment {

    private tryAgain listener;
    private int requestCode;

    /**
     * Fragment recreation uses this constructor, leaving the listener null and the code 0, so the
     * button then only dismisses.
     */
    public NoInternetDialog() {
    }

    public NoInternetDialog(Context context, tryAgain listener, int requestCode) {
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_no_internet, container, false);
        view.findViewById(R.id.txtNoInternetTryAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The null check covers a dialog created or restored without a listener.
                if (listener != null) {
                    listener.tryAgain(requestCode);
                }
            }
        });
        return view;
    }
}
