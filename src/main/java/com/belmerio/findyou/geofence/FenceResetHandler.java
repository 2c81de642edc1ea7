package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.ReselectListener;

/**
 * 清空地图覆盖物。
 */
class FenceResetHandler implements ReselectListener {

    final FenceMapController controller;

    FenceResetHandler(FenceMapController c) {
        controller = c;
    }

    @Override
    public void onReselect() {
        // Only clears overlays and ends the view; no fence is changed.
        controller.map.clear();
        controller.endFenceView();
        controller.fenceListDialog = null;
    }

}
