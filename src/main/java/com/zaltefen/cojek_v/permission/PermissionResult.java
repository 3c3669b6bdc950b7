/*
 * Callback receiving one of three outcomes of a permission request.
 */
package com.zaltefen.cojek_v.permission;

public interface PermissionResult {
    void permissionGranted();
    void permissionDenied();
    void permissionForeverDenied();
}
