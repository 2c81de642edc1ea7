/*
 * Undo for the per-point dialog: drops the most recent point and redraws the rest so the user can
 * pick again.
 */
package com.belmerio.findyou.geofence;

import android.widget.Toast;

import com.belmerio.findyou.R;
import com.belmerio.findyou.geofence.capture.ReselectPointCallback;

/**
 * 回退到上一个点功能处理器。
 *
 * @see com.belmerio.findyou.geofence.capture.PointSelectDialog
 * @see com.belmerio.findyou.geofence.FenceDrawer#requestLocation
 *
 */
class UndoPointHandler implements ReselectPointCallback {

    final FenceDrawer drawer;

    UndoPointHandler(FenceDrawer d) {
        drawer = d;
    }

    @Override
    public void onReselectPoint() {
        if (drawer.points.size() > 0) {
            drawer.points.remove(drawer.points.size() - 1);
            drawer.map.clear();
            // Undoing the only point restarts drawing, so the next pick becomes a first point. For
            // example, one undo from three points redraws two and waits for a third.
            if (drawer.points.size() == 0) {
                drawer.startDrawing();
            } else {
                FenceDrawer.drawPoints(drawer.context, drawer.map, drawer.points);
                drawer.waitForNextPoint();
            }
        } else {
            Toast.makeText(drawer.context, R.string.no_more_point_to_back,
                    Toast.LENGTH_SHORT).show();
        }
    }

}
