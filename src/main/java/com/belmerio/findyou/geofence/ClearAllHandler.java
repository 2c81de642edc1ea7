/*
 * Handles the abandon choice of the finish-points dialog. It removes every map overlay, empties
 * the drawer's point list and clears the application flag that startDrawing set, which ends the
 * polygon session.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.FinishPointAbandonCallback;

/**
 * 清空所有折点。
 *
 * @see com.belmerio.findyou.geofence.capture.PointFinishDialog
 * @see com.belmerio.findyou.geofence.FenceDrawer#showFenceOptions
 *
 */
class ClearAllHandler implements FinishPointAbandonCallback {

    final FenceDrawer drawer;

    ClearAllHandler(FenceDrawer d) {
        drawer = d;
    }

    @Override
    public void onAbandon() {
        drawer.map.clear();
        drawer.points.clear();
        drawer.unlockApp();
    }

}
