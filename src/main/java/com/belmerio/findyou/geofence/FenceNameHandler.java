/*
 * Validates a name from the naming dialog. An existing name is refused with a duplicate toast;
 * otherwise the fence is created from the drawer's points, the map is cleared on success and a
 * result toast is shown. Returns whether the fence was stored.
 */
package com.belmerio.findyou.geofence;

import android.widget.Toast;

import com.belmerio.findyou.R;
import com.belmerio.findyou.geofence.capture.FenceNameValidator;

/**
 * 检查围栏名字是否重复，并以该名字创建围栏。
 *
 * @see com.belmerio.findyou.geofence.capture.CreateFenceDialog
 * @see com.belmerio.findyou.geofence.FenceDrawer#showFenceNaming
 *
 */
class FenceNameHandler implements FenceNameValidator {

    final FenceDrawer drawer;

    FenceNameHandler(FenceDrawer d) {
        drawer = d;
    }

    @Override
    public boolean validate(String input) {
        boolean ret;
        if (GeoFence.nameExists(drawer.context, input)) {
            ret = false;
            Toast.makeText(drawer.context, R.string.create_fence_failed_for_duplicate,
                    Toast.LENGTH_LONG).show();
        } else {
            // When storing fails, createFence shows its own failure toast before the one below.
            ret = drawer.createFence(input, drawer.points);
            int id = ret ? R.string.create_fence_successful : R.string.create_fence_failed;
            if (ret) {
                drawer.map.clear();
            }
            Toast.makeText(drawer.context, id, Toast.LENGTH_SHORT).show();
        }
        return ret;
    }

}
