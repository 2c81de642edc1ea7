/*
 * When the user wants another radius, removes only the preview circle and arms radius selection
 * again. The center marker and stored center are kept.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.CreateNameDismissListener;

class GeoFenceDrawCallback implements CreateNameDismissListener {
    final CircleFenceTool drawer;

    GeoFenceDrawCallback(CircleFenceTool drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onCreateNameDismissed() {
        // Clear the preview circle.
        drawer.circleOverlay.remove();

        // Pick the radius again.
        drawer.startRadiusSelection();
    }
}
