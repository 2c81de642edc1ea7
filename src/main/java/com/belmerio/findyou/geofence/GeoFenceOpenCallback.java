/*
 * When the naming dialog is cancelled, calls reset on the GeoFenceDrawer. No fence record is
 * written on this path.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.CreateNameCancelListener;

class GeoFenceOpenCallback implements CreateNameCancelListener {
    final GeoFenceDrawer controller;

    GeoFenceOpenCallback(GeoFenceDrawer controller) {
        this.controller = controller;
    }

    @Override
    public void onCreateNameCancelled() {
        controller.reset();
    }
}
