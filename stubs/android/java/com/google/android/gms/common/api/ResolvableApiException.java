// Stand-in for Play services' ResolvableApiException: the stand-ins never fail this way, and there is no Play services screen to resolve with.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.IntentSender;

public class ResolvableApiException extends ApiException {

    public ResolvableApiException(Status status) {
        super(status);
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no Play services resolution screen on this device");
    }
}
