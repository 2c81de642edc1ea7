/*
 * Single-method callback that FenceTypeDialog calls for its capture button, and only when it has a
 * map.
 */
package com.belmerio.findyou.geofence.capture;

public interface CaptureFenceListener {
    void onCaptureSelected();
}
