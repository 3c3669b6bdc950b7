// Stand-in for Play services' Places PlaceDetectionClient (no calls are made on it).
package com.google.android.gms.location.places;

public class PlaceDetectionClient {

    PlaceDetectionClient() {
    }
}
