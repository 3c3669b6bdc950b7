// Stand-in for pedroSG94's AutoPermissionsListener.
package com.pedro.library;

public interface AutoPermissionsListener {

    void onGranted(int requestCode, String[] permissions);

    void onDenied(int requestCode, String[] permissions);
}
