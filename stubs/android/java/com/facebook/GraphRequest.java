// Stand-in for the Facebook SDK's GraphRequest, "me" requests only: answers with the requested fields of the account in the system property stub.facebook.account ("id|name|email|firstName|lastName|gender|profilePic").
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class GraphRequest {

    public static final String ACCOUNT_PROPERTY = "stub.facebook.account";

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** Answers on the main looper: the profile, or a null object when not signed in or no account is set. */
    public void executeAsync() {
        // No network call is made and nothing is returned, unlike the SDK, whose executeAsync
        // sends the request and returns a GraphRequestAsyncTask; a test sees this answer only
        // after idling the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(me(), new GraphResponse());
            }
        });
    }

    private JSONObject me() {
        String account = System.getProperty(ACCOUNT_PROPERTY);
        if (accessToken == null || account == null || account.isEmpty()) {
            return null;
        }
        String[] parts = account.split("\\|", -1);
        String fields = parameters.getString("fields", "id,name");
        List<String> wanted = Arrays.asList(fields.split("\\s*,\\s*"));
        String[] keys = {"id", "name", "email", "first_name", "last_name", "gender"};
        JSONObject me = new JSONObject();
        try {
            for (int i = 0; i < keys.length; i++) {
                String value = i == 0 ? accessToken.getUserId() : (i < parts.length ? parts[i] : "");
                if (wanted.contains(keys[i]) && !value.isEmpty()) {
                    me.put(keys[i], value);
                }
            }
            if (wanted.contains("picture") && parts.length > 6 && !parts[6].isEmpty()) {
                me.put("picture", new JSONObject().put("data", new JSONObject().put("url", parts[6])));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return me;
    }
}
