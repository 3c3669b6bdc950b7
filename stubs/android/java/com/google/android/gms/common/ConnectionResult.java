// Stand-in for Play services' ConnectionResult: the stand-in clients never fail to connect, so none is ever made.
package com.google.android.gms.common;

public final class ConnectionResult {

    private ConnectionResult() {
    }
}
