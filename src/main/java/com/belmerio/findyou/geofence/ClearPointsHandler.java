/*
 * Handles the abandon choice of the per-point dialog, with the same steps as the finish-dialog
 * abandon. It clears all overlays, drops every collected point, then calls unlockApp.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.PointAbandonCallback;

/**
 * 清空地图上所有覆盖物和绘制的点。
 *
 * @see com.belmerio.findyou.geofence.capture.PointSelectDialog
 * @see com.belmerio.findyou.geofence.FenceDrawer#requestLocation
 *
 */
class ClearPointsHandler implements PointAbandonCallback {

    final FenceDrawer drawer;

    ClearPointsHandler(FenceDrawer d) {
        drawer = d;
    }

    @Override
    public void onAbandon() {
        drawer.map.clear();
        drawer.points.clear();
        drawer.unlockApp();
    }

}
