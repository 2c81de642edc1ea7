/*
 * Abandons a shown fence: clears the map through the operator, stops its location service and
 * drops the stored fence list dialog.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.AbandonListener;

/**
 * 放弃所选电子围栏。
 */
class FenceDoneHandler implements AbandonListener {

    final GeoFenceOperator controller;

    FenceDoneHandler(GeoFenceOperator c) {
        controller = c;
    }

    @Override
    public void onAbandon() {
        controller.clearMap();
        controller.stopLocationService();
        controller.fenceLoader = null;
    }

}
