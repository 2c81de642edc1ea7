package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.PolygonFenceListener;

/**
 * 选择多边形围栏时开始绘制折点。
 *
 * @see com.belmerio.findyou.geofence.FenceDrawer#startDrawing
 *
 */
class DrawStartHandler implements PolygonFenceListener {

    final FenceMapController controller;

    DrawStartHandler(FenceMapController c) {
        controller = c;
    }

    @Override
    public void onPolygonSelected() {
        // A fresh drawer is made for each selection. The listeners must be set first, because
        // startDrawing calls the start listener at once.
        controller.fenceDrawer = new FenceDrawer(controller.context, controller.map);
        controller.fenceDrawer.setStartListener(controller.polygonStartListener);
        controller.fenceDrawer.setNextListener(controller.polygonNextListener);
        controller.fenceDrawer.startDrawing();
    }

}
