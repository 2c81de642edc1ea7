/*
 * When the user confirms the picked radius, clears the map and the tool's center and preview
 * circle, then opens the naming dialog.
 */
package com.belmerio.findyou.geofence;

import com.baidu.mapapi.model.LatLng;
import com.belmerio.findyou.geofence.capture.CreateNameConfirmListener;

class GeoFenceRadiusCallback implements CreateNameConfirmListener {
    private final LatLng center;
    private final double radius;

    final CircleFenceTool drawer;

    GeoFenceRadiusCallback(CircleFenceTool drawer, LatLng center, double radius) {
        this.drawer = drawer;
        this.center = center;
        this.radius = radius;
    }

    @Override
    public void onCreateNameConfirmed() {
        // The center and radius are held by this callback, so the tool's own copies can be cleared
        // before the name is asked.
        drawer.map.clear();
        drawer.center = null;
        drawer.circleOverlay = null;

        // User wants to save the geo-fence.
        drawer.saveFenceWithName(center, radius);
    }
}
