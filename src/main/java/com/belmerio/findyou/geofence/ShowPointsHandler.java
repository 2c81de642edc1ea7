/*
 * When capture input is chosen, makes a new GeoFenceDrawer the operator's controller. It attaches
 * fenceListener, calls release, then opens the interval dialog.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.CaptureFenceListener;

/**
 * 当有输入坐标方式选中时的事件监听器定义。
 *
 * @see com.belmerio.findyou.geofence.capture.CaptureFenceListener
 *
 */
class ShowPointsHandler implements CaptureFenceListener {

    final GeoFenceOperator controller;

    ShowPointsHandler(GeoFenceOperator c) {
        controller = c;
    }

    @Override
    public void onCaptureSelected() {
        controller.controller = new GeoFenceDrawer(controller.context, controller.map);
        controller.controller.setListener(controller.fenceListener);
        controller.controller.release();
        controller.controller.showIntervalDialog();
    }

}
