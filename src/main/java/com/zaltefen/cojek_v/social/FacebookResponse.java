package com.zaltefen.cojek_v.social;

/**
 * Results of {@link FacebookHelper}'s sign-in and sign-out.
 */
public interface FacebookResponse {

    void onFbSignInFail();

    void onFbSignInSuccess();

    void onFbProfileReceived(FacebookUser facebookUser);

    void onFBSignOut();
}
