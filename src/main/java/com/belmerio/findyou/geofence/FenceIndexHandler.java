package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.OkListener;

/**
 * 确定后清空地图，并将地图移动到指定序号的电子围栏。
 */
class FenceIndexHandler implements OkListener {

    final FenceMapController controller;

    private final int index;

    FenceIndexHandler(FenceMapController c, int i) {
        controller = c;
        index = i;
    }

    /**
     * index is fixed at construction. The overlays are cleared before the map moves to that fence.
     */
    @Override
    public void onOk() {
        controller.map.clear();
        controller.animateMap(index);
        controller.endFenceView();
        controller.fenceListDialog = null;
    }

}
