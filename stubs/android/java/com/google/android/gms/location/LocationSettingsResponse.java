// Stand-in for Play services' LocationSettingsResponse.
package com.google.android.gms.location;

public final class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
