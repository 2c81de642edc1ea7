/*
 * When the user asks to reselect the center, restarts center selection, which clears the map and
 * arms the next tap.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.ReselectCenterCallback;

class GeoFenceStartCallback implements ReselectCenterCallback {
    final CircleFenceTool drawer;

    GeoFenceStartCallback(CircleFenceTool drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onReselectCenter() {
        drawer.startCenterSelection();
    }
}
