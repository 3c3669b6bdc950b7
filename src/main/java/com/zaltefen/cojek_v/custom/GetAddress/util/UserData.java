/*
 * Only the inner Address type; an Address can exist only with a UserData instance, created as new
 * UserData().new Address().
 */
package com.zaltefen.cojek_v.custom.GetAddress.util;

import java.io.Serializable;

/**
 * Holder of the address type; an Address travels through Intents together with its UserData.
 */
public class UserData implements Serializable {

    /**
     * Being inner rather than static, each Address keeps a hidden reference to its UserData, and
     * serialization writes that too, so both classes must be Serializable.
     */
    public class Address implements Serializable {
        /**
         * Free-text line; the location picker first stores the coordinates here as text.
         */
        private String address;
        private String house_no;
        /**
         * Plain doubles, so an unset coordinate reads as 0.0 rather than null.
         */
        private double lat;
        private double lng;
        private String landmark;
        private String type;
        private String city;
        private String state;
        private String zipcode;
        private String country;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setHouse_no(String house_no) {
            this.house_no = house_no;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setLandmark(String landmark) {
            this.landmark = landmark;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * The four locality getters turn a null field into an empty string, so callers can
         * concatenate them without null checks.
         */
        public String getCity() {
            return city == null ? "" : city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getState() {
            return state == null ? "" : state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getZipcode() {
            return zipcode == null ? "" : zipcode;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public String getCountry() {
            return country == null ? "" : country;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }
}
