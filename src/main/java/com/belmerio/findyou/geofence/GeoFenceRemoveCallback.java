/*
 * On recapture, first resets the GeoFenceDrawer and then reopens its interval dialog, so the new
 * capture starts from a reset state.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.RecaptureCallback;

class GeoFenceRemoveCallback implements RecaptureCallback {
    final GeoFenceDrawer controller;

    GeoFenceRemoveCallback(GeoFenceDrawer controller) {
        this.controller = controller;
    }

    @Override
    public void onRecapture() {
        controller.reset();

        controller.showIntervalDialog();
    }
}
