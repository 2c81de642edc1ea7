/*
 * Called by PointFinishDialog, with no arguments, when its positive (finish) button is clicked.
 */
package com.belmerio.findyou.geofence.capture;

public interface FinishPointCallback {
    public void onFinish();
}
