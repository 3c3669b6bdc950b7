// Stand-in for Play services' GoogleSignInAccount: the account read from stub.google.account.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {

    private final String id;
    private final String email;
    private final String givenName;
    private final String familyName;
    private final String photoUrl;

    GoogleSignInAccount(String id, String email, String givenName, String familyName, String photoUrl) {
        this.id = id;
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    /** Given and family name, as far as they are known. */
    public String getDisplayName() {
        String name = (givenName == null ? "" : givenName) + " " + (familyName == null ? "" : familyName);
        return name.trim().isEmpty() ? null : name.trim();
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    /** Null: no ID token is requested (the options ask for the e-mail only). */
    public String getIdToken() {
        return null;
    }
}
