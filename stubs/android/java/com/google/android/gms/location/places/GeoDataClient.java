// Stand-in for Play services' Places GeoDataClient (no calls are made on it).
package com.google.android.gms.location.places;

public class GeoDataClient {

    GeoDataClient() {
    }
}
