/*
 * Called by CaptureConfirmDialog, with no arguments, when its positive (OK) button is clicked.
 */
package com.belmerio.findyou.geofence.capture;

public interface OkCallback {
    public void onOk();
}
