/*
 * Cancel listener for the fence-naming dialog. Cancelling takes no action, so the drawer's
 * collected points stay as they are.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.CreateNameCancelListener;

/**
 * 取消围栏命名时的处理。
 *
 * @see com.belmerio.findyou.geofence.capture.CreateFenceDialog
 * @see com.belmerio.findyou.geofence.FenceDrawer#showFenceNaming
 *
 */
class EmptyFenceHandler implements CreateNameCancelListener {

    final FenceDrawer drawer;

    EmptyFenceHandler(FenceDrawer d) {
        drawer = d;
    }

    @Override
    public void onCreateNameCancelled() {//do nothing
    }

}
