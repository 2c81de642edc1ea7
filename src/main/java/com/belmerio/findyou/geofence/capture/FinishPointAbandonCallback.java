/*
 * Called by PointFinishDialog, with no arguments, when its negative (abandon) button is clicked.
 */
package com.belmerio.findyou.geofence.capture;

public interface FinishPointAbandonCallback {
    public void onAbandon();
}
