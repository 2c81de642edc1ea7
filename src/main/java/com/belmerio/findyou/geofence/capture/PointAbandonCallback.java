/*
 * Called by PointSelectDialog, with no arguments, when its negative (abandon) button is clicked.
 */
package com.belmerio.findyou.geofence.capture;

public interface PointAbandonCallback {
    public void onAbandon();
}
