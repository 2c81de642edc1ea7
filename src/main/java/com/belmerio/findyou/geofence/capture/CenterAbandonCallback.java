/*
 * Called by CenterSelectDialog, with no arguments, when its negative (abandon) button is clicked.
 */
package com.belmerio.findyou.geofence.capture;

public interface CenterAbandonCallback {
    public void onAbandon();
}
