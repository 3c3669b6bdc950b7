/*
 * Gson model of one route: its bounding box and its legs, null when absent.
 */
package com.zaltefen.cojek_v.custom.googledirection.model;

import java.util.List;

public class Route {
    private Bound bounds;
    private List<Leg> legs;

    public Bound getBound() {
        return bounds;
    }

    public List<Leg> getLegList() {
        return legs;
    }
}
