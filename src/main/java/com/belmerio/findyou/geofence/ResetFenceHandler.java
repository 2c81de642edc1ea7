/*
 * Handles the finish choice of the finish dialog: clears the drawn polygon, opens naming and ends
 * the session flag. The points stay in the drawer for createFence.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.FinishPointCallback;

/**
 * 折点选择完成，清空地图并进入围栏命名。
 *
 * @see com.belmerio.findyou.geofence.capture.PointFinishDialog
 * @see com.belmerio.findyou.geofence.FenceDrawer#showFenceOptions
 *
 */
class ResetFenceHandler implements FinishPointCallback {

    final FenceDrawer drawer;

    ResetFenceHandler(FenceDrawer d) {
        drawer = d;
    }

    @Override
    public void onFinish() {
        drawer.map.clear();
        drawer.showFenceNaming();
        drawer.unlockApp();
    }

}
