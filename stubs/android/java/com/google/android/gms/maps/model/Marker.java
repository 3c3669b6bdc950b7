// Stand-in for Play services' Marker: a marker on the stand-in map, with its position.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTag(Object tag) {
    }
}
