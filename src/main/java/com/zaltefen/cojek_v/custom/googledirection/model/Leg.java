/*
 * Gson model of one route leg, made of steps whose polylines getDirectionPoint joins into one
 * list.
 */
package com.zaltefen.cojek_v.custom.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Leg {
    private List<Step> steps;

    /**
     * The points of all steps' polylines, in order.
     */
    public ArrayList<LatLng> getDirectionPoint() {
        ArrayList<LatLng> points = new ArrayList<>();
        // A missing steps list gives an empty, not null, result.
        if (steps != null) {
            for (Step step : steps) {
                points.addAll(step.getPolyline().getPointList());
            }
        }
        return points;
    }
}
