// Stand-in for the Facebook SDK's AccessToken: the current token is set by the stand-in login and cleared by LoginManager.logOut (kept for the process only).
package com.facebook;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    /** Null unless signed in. */
    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }
}
