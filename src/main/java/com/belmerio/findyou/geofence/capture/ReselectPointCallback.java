/*
 * Called by PointSelectDialog, with no arguments, when its neutral (reselect point) button is
 * clicked.
 */
package com.belmerio.findyou.geofence.capture;

public interface ReselectPointCallback {
    public void onReselectPoint();
}
