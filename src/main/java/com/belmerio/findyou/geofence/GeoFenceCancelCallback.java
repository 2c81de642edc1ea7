/*
 * When the radius dialog is abandoned, clears all overlays from the map, both the center marker
 * and the preview circle.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.FenceSetupDoneListener;

class GeoFenceCancelCallback implements FenceSetupDoneListener {
    final CircleFenceTool drawer;

    GeoFenceCancelCallback(CircleFenceTool drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onSetupDone() {
        drawer.map.clear();
    }
}
