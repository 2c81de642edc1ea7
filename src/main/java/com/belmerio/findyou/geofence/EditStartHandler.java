/*
 * On circle selection, makes a new CircleFenceTool the operator's drawer. It hands the tool the
 * operator's center and radius listeners before starting center selection.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.CircleFenceListener;

/**
 * 选择圆形围栏时开始绘制。
 */
class EditStartHandler implements CircleFenceListener {

    final GeoFenceOperator controller;

    EditStartHandler(GeoFenceOperator c) {
        controller = c;
    }

    @Override
    public void onCircleSelected() {
        controller.drawer = new CircleFenceTool(controller.context, controller.map);
        controller.drawer.setCenterListener(controller.centerListener);
        controller.drawer.setRadiusListener(controller.radiusListener);
        controller.drawer.startCenterSelection();
    }

}
