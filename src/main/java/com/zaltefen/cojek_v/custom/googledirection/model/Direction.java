/*
 * Parsed by Gson from the reply body.
 */
package com.zaltefen.cojek_v.custom.googledirection.model;

import java.util.List;

/**
 * Directions reply: its status and routes.
 */
public class Direction {
    private String status;
    private List<Route> routes;

    /**
     * False for a missing status or anything but exactly "OK".
     */
    public boolean isOK() {
        return "OK".equals(status);
    }

    public List<Route> getRouteList() {
        return routes;
    }
}
