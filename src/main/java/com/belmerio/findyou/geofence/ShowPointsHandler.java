package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.CaptureFenceListener;

/**
 * 当有输入坐标方式选中时的事件监听器定义。
 *
 * @see com.belmerio.findyou.geofence.capture.CaptureFenceListener
 *
 */
class ShowPointsHandler implements CaptureFenceListener {

    final FenceMapController controller;

    ShowPointsHandler(FenceMapController c) {
        controller = c;
    }

    @Override
    public void onCaptureSelected() {
        // A fresh drawer is made for each selection, and the listener is set before start so it
        // receives the first events.
        controller.geoFenceDrawer = new GeoFenceDrawer(controller.context, controller.map);
        controller.geoFenceDrawer.setListener(controller.geoFenceDrawerListener);
        controller.geoFenceDrawer.start();
    }

}
