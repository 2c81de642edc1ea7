/*
 * On polygon selection, makes a new FenceDrawer the operator's stateListener and starts it.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.PolygonFenceListener;

/**
 * 选择多边形围栏时开始绘制折点。
 *
 * @see com.belmerio.findyou.geofence.FenceDrawer#startDrawing
 *
 */
class DrawStartHandler implements PolygonFenceListener {

    final GeoFenceOperator controller;

    DrawStartHandler(GeoFenceOperator c) {
        controller = c;
    }

    @Override
    public void onPolygonSelected() {
        controller.stateListener = new FenceDrawer(controller.context, controller.map);
        controller.stateListener.setStartListener(controller.cancelListener);
        controller.stateListener.setNextListener(controller.doneListener);
        // Called last because startDrawing invokes the start callback at once, so the callbacks
        // must already be set.
        controller.stateListener.startDrawing();
    }

}
