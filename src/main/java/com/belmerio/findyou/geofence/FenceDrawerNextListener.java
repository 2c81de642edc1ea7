/*
 * Handles the next-point choice of the point dialog. It calls waitForNextPoint, which runs the
 * next callback and arms the drawer to take one more point.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.NextPointCallback;

/**
 * 当一个点确定后，继续划线功能。
 *
 * @see com.belmerio.findyou.geofence.FenceDrawer
 * @see com.belmerio.findyou.geofence.capture.PointSelectDialog
 *
 */
class FenceDrawerNextListener implements NextPointCallback {

    final FenceDrawer drawer;

    FenceDrawerNextListener(FenceDrawer s) {
        drawer = s;
    }

    @Override
    public void onNextPoint() {
        drawer.waitForNextPoint();
    }

}
