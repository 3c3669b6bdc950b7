package com.zaltefen.cojek_v.social;

/**
 * The Facebook profile fields the login screen uses. A field the profile does not have is null.
 */
public class FacebookUser {

    public String facebookID;
    public String first_name;
    public String last_name;
    public String email;
    public String gender;
    public String profilePic;
}
