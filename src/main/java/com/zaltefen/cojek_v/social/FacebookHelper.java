/*
 * Drives Facebook sign-in in two stages. The constructor registers a callback on the shared
 * LoginManager, and performSignIn starts the login. The result reaches that callback only when the
 * activity passes its results to onActivityResult, which forwards them to the CallbackManager. On
 * success the helper reports sign-in, then sends an async Graph "me" request for the configured
 * fields and delivers the parsed FacebookUser. The helper must therefore be built before
 * performSignIn is called.
 */
package com.zaltefen.cojek_v.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

/**
 * Facebook sign-in: logs in, then reads the profile fields given to the constructor from the
 * Graph API ("me") and hands them over as a {@link FacebookUser}. The activity must pass its
 * results to {@link #onActivityResult(int, int, Intent)}.
 */
public class FacebookHelper {

    private final FacebookResponse mListener;
    private final String mFields;
    private final CallbackManager mCallbackManager;

    /**
     * @param fields comma-separated Graph API fields, e.g. "id,first_name,last_name,email,picture"
     */
    public FacebookHelper(FacebookResponse responseListener, String fields, Activity activity) {
        mListener = responseListener;
        mFields = fields;
        // This manager links the login result to the callback registered below; onActivityResult
        // feeds it.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Success is reported before the profile is fetched, so a listener can get
                // onFbSignInSuccess and then onFbSignInFail if the Graph request returns no
                // object.
                mListener.onFbSignInSuccess();
                requestProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                // Cancel and error both go to the same fail callback, so the listener cannot tell
                // them apart and the exception's detail is lost.
                mListener.onFbSignInFail();
            }

            @Override
            public void onError(FacebookException error) {
                mListener.onFbSignInFail();
            }
        });
    }

    public void performSignIn(Activity activity) {
        // Only public_profile and email are requested. If the user declines email, the Graph reply
        // leaves that key out and parseUser sets email to null.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    public void performSignOut() {
        LoginManager.getInstance().logOut();
        // The listener is told at once, right after the local logout.
        mListener.onFBSignOut();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the activity does not forward its results here, none of the login callbacks ever run.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void requestProfile(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A failed Graph request gives no object; this is reported as a sign-in failure,
                // even though login itself succeeded.
                if (object == null) {
                    mListener.onFbSignInFail();
                    return;
                }
                mListener.onFbProfileReceived(parseUser(object));
            }
        });
        Bundle parameters = new Bundle();
        // The fields string chosen in the constructor decides which keys come back; parseUser only
        // reads the keys it knows.
        parameters.putString("fields", mFields);
        request.setParameters(parameters);
        request.executeAsync();
    }

    private static FacebookUser parseUser(JSONObject object) {
        FacebookUser user = new FacebookUser();
        // optString with a null fallback gives null for a missing key rather than an empty string.
        user.facebookID = object.optString("id", null);
        user.first_name = object.optString("first_name", null);
        user.last_name = object.optString("last_name", null);
        user.email = object.optString("email", null);
        user.gender = object.optString("gender", null);
        // The picture URL sits two levels deep, as picture.data.url. If either level is missing,
        // the chain stops there and profilePic stays null.
        JSONObject picture = object.optJSONObject("picture");
        JSONObject pictureData = picture == null ? null : picture.optJSONObject("data");
        user.profilePic = pictureData == null ? null : pictureData.optString("url", null);
        return user;
    }
}
