/*
 * Called by CaptureConfirmDialog, with no arguments, when its negative (abandon) button is
 * clicked.
 */
package com.belmerio.findyou.geofence.capture;

public interface ConfirmAbandonCallback {
    public void onAbandon();
}
