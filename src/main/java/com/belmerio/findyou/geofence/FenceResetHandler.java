package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.ReselectListener;

/**
 * 清空地图覆盖物。
 */
class FenceResetHandler implements ReselectListener {

    final GeoFenceOperator controller;

    FenceResetHandler(GeoFenceOperator c) {
        controller = c;
    }

    @Override
    public void onReselect() {
        // Clears overlays, ends the view and reopens the list to pick again; no fence is changed.
        controller.map.clear();
        controller.stopLocationService();
        controller.fenceLoader = null;
        controller.start();
    }

}
