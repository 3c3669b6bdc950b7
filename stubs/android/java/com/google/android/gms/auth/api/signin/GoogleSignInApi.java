// Stand-in for Play services' GoogleSignInApi: the signed-in account is the one in the system property stub.google.account ("id|email|givenName|familyName|photoUrl"); signing out clears that property.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {

    public static final String ACCOUNT_PROPERTY = "stub.google.account";
    /** Action of the sign-in Intent. Nothing handles it: a test delivers the activity result. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    /** Succeeds with the account in stub.google.account, or fails when it is not set; the Intent itself carries nothing. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String account = System.getProperty(ACCOUNT_PROPERTY);
        if (account == null || account.isEmpty()) {
            return new GoogleSignInResult(null);
        }
        String[] parts = account.split("\\|", -1);
        return new GoogleSignInResult(new GoogleSignInAccount(part(parts, 0), part(parts, 1), part(parts, 2), part(parts, 3), part(parts, 4)));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        System.clearProperty(ACCOUNT_PROPERTY);
        return new PendingResult<Status>() {
            @Override
            public void setResultCallback(ResultCallback<? super Status> callback) {
                callback.onResult(new Status(CommonStatusCodes.SUCCESS));
            }
        };
    }

    private static String part(String[] parts, int index) {
        return index < parts.length && !parts[index].isEmpty() ? parts[index] : null;
    }
}
