/*
 * Callback with one no-argument method, which CreateFenceDialog calls when its cancel button is
 * pressed.
 */
package com.belmerio.findyou.geofence.capture;

public interface CreateNameCancelListener {
    void onCreateNameCancelled();
}
