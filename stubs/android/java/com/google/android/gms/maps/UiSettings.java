// Stand-in for Play services' UiSettings: takes the settings it is given; there is no map to apply them to.
package com.google.android.gms.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
