/*
 * Called by PointFinishDialog, with no arguments, when its neutral (reselect point) button is
 * clicked.
 */
package com.belmerio.findyou.geofence.capture;

public interface FinishPointReselectCallback {
    public void onReselectPoint();
}
