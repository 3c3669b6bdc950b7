/*
 * Gson model of one route step, holding its encoded polyline.
 */
package com.zaltefen.cojek_v.custom.googledirection.model;

public class Step {
    private Polyline polyline;

    public Polyline getPolyline() {
        return polyline;
    }
}
