/*
 * Callback interface with one no-argument method, onSetupDone.
 */
package com.belmerio.findyou.geofence.capture;

public interface FenceSetupDoneListener {
    void onSetupDone();
}
