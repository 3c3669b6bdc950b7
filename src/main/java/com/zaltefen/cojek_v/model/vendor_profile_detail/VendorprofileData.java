/*
 * Gson fills these fields from the profile keys of the details reply, building one
 * CategoryDocument for each element of category_documents. Every scalar value is a String,
 * including the coordinates, price and status flags, so callers parse what they need and must
 * allow for null wherever a key is missing. The seven weekday fields each hold one day's slot list
 * as a single string. There are no setters: an edit has to be sent to the server and read back
 * through a new reply.
 */
package com.zaltefen.cojek_v.model.vendor_profile_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The vendor's profile; each day holds comma-joined time slot ids.
 */
public class VendorprofileData {

    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * The number and its country code come in separately; a full international number has to be
     * built from both.
     */
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("country_code")
    @Expose
    private String countryCode;
    @SerializedName("vendor_photo")
    @Expose
    private String vendorPhoto;
    /**
     * Both status values stay as text; compare them as strings, not as booleans.
     */
    @SerializedName("vendor_status")
    @Expose
    private String vendorStatus;
    @SerializedName("vendor_onoff")
    @Expose
    private String vendorOnoff;
    /**
     * Latitude and longitude arrive as strings; parse them with Double.parseDouble before handing
     * them to a map, and handle null or malformed text.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("address_line_1")
    @Expose
    private String addressLine1;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("country_name")
    @Expose
    private String countryName;
    @SerializedName("pincode")
    @Expose
    private String pincode;
    /**
     * The hourly price is also text. It is shown next to currency_symbol, which is a separate
     * field.
     */
    @SerializedName("price_per_hour")
    @Expose
    private String pricePerHour;
    @SerializedName("summary")
    @Expose
    private String summary;
    @SerializedName("work_experience")
    @Expose
    private String workExperience;
    /**
     * The currency name and symbol travel separately from the amounts they describe.
     */
    @SerializedName("currency_name")
    @Expose
    private String currency_name;
    @SerializedName("currency_symbol")
    @Expose
    private String currency_symbol;
    /**
     * Splitting a day's value on commas gives its ids: for example "2,5,7" yields "2", "5" and
     * "7". A day without slots may be null, so check before splitting.
     */
    @SerializedName("monday")
    @Expose
    private String monday;
    @SerializedName("tuesday")
    @Expose
    private String tuesday;
    @SerializedName("wednesday")
    @Expose
    private String wednesday;
    @SerializedName("thursday")
    @Expose
    private String thursday;
    @SerializedName("friday")
    @Expose
    private String friday;
    @SerializedName("saturday")
    @Expose
    private String saturday;
    @SerializedName("sunday")
    @Expose
    private String sunday;
    /**
     * A list of CategoryDocument, one per element of the JSON array, or null if the key is absent.
     */
    @SerializedName("category_documents")
    @Expose
    private List<CategoryDocument> categoryDocuments;
    /**
     * Kept as the raw string the server sends; it is not parsed here.
     */
    @SerializedName("check_fields")
    @Expose
    private String check_fields;

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getVendorPhoto() {
        return vendorPhoto;
    }

    public String getVendorStatus() {
        return vendorStatus;
    }

    public String getVendorOnoff() {
        return vendorOnoff;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getPincode() {
        return pincode;
    }

    public String getPricePerHour() {
        return pricePerHour;
    }

    public String getSummary() {
        return summary;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public String getCurrency_symbol() {
        return currency_symbol;
    }

    public String getMonday() {
        return monday;
    }

    public String getTuesday() {
        return tuesday;
    }

    public String getWednesday() {
        return wednesday;
    }

    public String getThursday() {
        return thursday;
    }

    public String getFriday() {
        return friday;
    }

    public String getSaturday() {
        return saturday;
    }

    public String getSunday() {
        return sunday;
    }

    public List<CategoryDocument> getCategoryDocuments() {
        return categoryDocuments;
    }

    public String getCheck_fields() {
        return check_fields;
    }

}
