/*
 * Handles the reselect choice of the finish dialog. It clears the polygon, then redraws the kept
 * points and waits for another, or restarts drawing when none are kept; no point is removed.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.FinishPointReselectCallback;

/**
 * 重新绘制已选折点并继续选择折点；没有折点时重新开始绘制。
 *
 * @see com.belmerio.findyou.geofence.capture.PointFinishDialog
 * @see com.belmerio.findyou.geofence.FenceDrawer#showFenceOptions
 *
 */
class UndoOrResetHandler implements FinishPointReselectCallback {

    final FenceDrawer drawer;

    UndoOrResetHandler(FenceDrawer d) {
        drawer = d;
    }

    @Override
    public void onReselectPoint() {
        drawer.map.clear();
        if (drawer.points.size() == 0) {
            drawer.startDrawing();
        } else {
            FenceDrawer.drawPoints(drawer.context, drawer.map, drawer.points);
            drawer.waitForNextPoint();
        }
    }

}
