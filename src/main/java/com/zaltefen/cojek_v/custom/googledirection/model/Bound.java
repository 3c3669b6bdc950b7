/*
 * Gson model of a route's bounds, holding the northeast and southwest corners, each null if absent
 * from the JSON.
 */
package com.zaltefen.cojek_v.custom.googledirection.model;

/**
 * The bounding box of a route.
 */
public class Bound {
    private Coordination northeast;
    private Coordination southwest;

    public Coordination getNortheastCoordination() {
        return northeast;
    }

    public Coordination getSouthwestCoordination() {
        return southwest;
    }
}
