/*
 * Called by CaptureConfirmDialog, with no arguments, when its neutral (recapture) button is
 * clicked.
 */
package com.belmerio.findyou.geofence.capture;

public interface RecaptureCallback {
    public void onRecapture();
}
