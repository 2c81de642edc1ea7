/*
 * Handles the new-fence choice by calling the operator's queryGeoFences; that method decides what
 * follows.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.NewFenceListener;

/**
 * 开始新建围栏。
 */
class MapStateHandler implements NewFenceListener {

    final GeoFenceOperator controller;

    MapStateHandler(GeoFenceOperator c) {
        controller = c;
    }

    @Override
    public void onNewFence() {
        controller.queryGeoFences();
    }

}
