/*
 * When the user accepts the tapped center, stores it on the CircleFenceTool and then arms radius
 * selection. The order matters because onRadiusPicked measures from that center.
 */
package com.belmerio.findyou.geofence;

import com.baidu.mapapi.model.LatLng;
import com.belmerio.findyou.geofence.capture.NextStepCallback;

class GeoFenceCenterPicked implements NextStepCallback {
    private final LatLng center;

    final CircleFenceTool drawer;

    GeoFenceCenterPicked(CircleFenceTool drawer, LatLng center) {
        this.drawer = drawer;
        this.center = center;
    }

    @Override
    public void onNextStep() {
        drawer.center = center;
        drawer.startRadiusSelection();
    }
}
