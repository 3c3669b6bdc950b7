/*
 * Gson model of one lat/lng pair; each getCoordination call builds a new LatLng.
 */
package com.zaltefen.cojek_v.custom.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

public class Coordination {
    private double lat;
    private double lng;

    public LatLng getCoordination() {
        return new LatLng(lat, lng);
    }
}
