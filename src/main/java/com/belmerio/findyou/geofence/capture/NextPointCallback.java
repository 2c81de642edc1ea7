/*
 * Called by PointSelectDialog, with no arguments, when its positive (next point) button is
 * clicked.
 */
package com.belmerio.findyou.geofence.capture;

public interface NextPointCallback {
    public void onNextPoint();
}
