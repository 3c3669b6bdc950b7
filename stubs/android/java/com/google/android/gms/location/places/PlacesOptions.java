// Stand-in for Play services' PlacesOptions (the app passes null).
package com.google.android.gms.location.places;

public final class PlacesOptions {

    private PlacesOptions() {
    }
}
