// Stand-in for the Facebook SDK's LoginManager: login is an activity-result round trip (nothing handles the Intent: a test delivers the result); it signs in the account in the system property stub.facebook.account and fails when none is set; logOut clears the token and that property.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;

import java.util.Collection;

public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 64206;

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                    return;
                }
                String account = System.getProperty(GraphRequest.ACCOUNT_PROPERTY);
                if (account == null || account.isEmpty()) {
                    callback.onError(new FacebookException("no Facebook account is set (" + GraphRequest.ACCOUNT_PROPERTY + ")"));
                    return;
                }
                AccessToken token = new AccessToken(account.split("\\|", -1)[0]);
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        System.clearProperty(GraphRequest.ACCOUNT_PROPERTY);
    }
}
