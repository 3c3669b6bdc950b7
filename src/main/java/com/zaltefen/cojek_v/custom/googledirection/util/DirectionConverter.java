/*
 * Turns a list of points into map polyline options that draw them as one line in list order.
 */
package com.zaltefen.cojek_v.custom.googledirection.util;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public class DirectionConverter {

    /**
     * A polyline through the points, width in pixels.
     */
    public static PolylineOptions createPolyline(Context context, ArrayList<LatLng> locationList, int width, int color) {
        // Width and colour apply to the whole line; the colour is an ARGB int.
        PolylineOptions polylineOptions = new PolylineOptions().width(width).color(color);
        for (LatLng location : locationList) {
            polylineOptions.add(location);
        }
        return polylineOptions;
    }
}
