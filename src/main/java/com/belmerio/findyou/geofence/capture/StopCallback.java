/*
 * Called by StopClickListener when CaptureRunningDialog's stop button is clicked, before the
 * dialog is dismissed.
 */
package com.belmerio.findyou.geofence.capture;

public interface StopCallback {
    public void onStop();
}
