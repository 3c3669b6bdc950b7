/*
 * Decodes the points string into a new list of LatLng, empty when the field is null.
 */
package com.zaltefen.cojek_v.custom.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * A polyline in the encoded polyline format (5-digit precision).
 */
public class Polyline {
    private String points;

    public ArrayList<LatLng> getPointList() {
        ArrayList<LatLng> list = new ArrayList<>();
        if (points == null) {
            return list;
        }
        // Values are deltas, so lat and lng accumulate.
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < points.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int result = 0;
                int shift = 0;
                int b;
                do {
                    // Each character minus 63 carries five bits, low bits first; 0x20 set means
                    // another chunk follows.
                    b = points.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Odd values are negative: 'A' gives b=2 and delta 1 (0.00001 degrees), while '@'
                // gives b=1 and delta -1.
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            list.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return list;
    }
}
