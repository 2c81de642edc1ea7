/*
 * Called by CenterSelectDialog, with no arguments, when its neutral (reselect center) button is
 * clicked.
 */
package com.belmerio.findyou.geofence.capture;

public interface ReselectCenterCallback {
    public void onReselectCenter();
}
