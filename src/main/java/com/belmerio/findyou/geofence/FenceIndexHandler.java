package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.OkListener;

/**
 * 确定后清空地图，并打开指定编号电子围栏的发送对话框。
 */
class FenceIndexHandler implements OkListener {

    final GeoFenceOperator controller;

    private final int index;

    FenceIndexHandler(GeoFenceOperator c, int i) {
        controller = c;
        index = i;
    }

    /**
     * index (the fence id) is fixed at construction. The overlays are cleared before the send
     * dialog of that fence opens.
     */
    @Override
    public void onOk() {
        controller.map.clear();
        controller.queryFence(index);
        controller.stopLocationService();
        controller.fenceLoader = null;
    }

}
