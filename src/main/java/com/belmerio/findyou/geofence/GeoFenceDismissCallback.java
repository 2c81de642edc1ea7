/*
 * When the naming dialog is cancelled, clears the tool's center-selection flag. No fence record is
 * written on this path.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.CreateNameCancelListener;

class GeoFenceDismissCallback implements CreateNameCancelListener {
    final CircleFenceTool drawer;

    GeoFenceDismissCallback(CircleFenceTool drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onCreateNameCancelled() {
        drawer.cancelSelection();
    }
}
