/*
 * Checks the name typed for a fence captured by GeoFenceDrawer. A name that GeoFence.exists
 * already finds is refused with a toast. Any other name is created through createFence,
 * followed by a success or failure toast.
 */
package com.belmerio.findyou.geofence;

import android.widget.Toast;

import com.belmerio.findyou.R;
import com.belmerio.findyou.geofence.capture.FenceNameValidator;

class GeoFenceCreateCallback implements FenceNameValidator {
    final GeoFenceDrawer controller;

    GeoFenceCreateCallback(GeoFenceDrawer controller) {
        this.controller = controller;
    }

    @Override
    public boolean validate(String name) {
        boolean ret;

        if (GeoFence.exists(controller.context, name)) { // Duplicate geo-fence already exists.
            Toast.makeText(controller.context, R.string.create_fence_failed_for_duplicate, Toast.LENGTH_LONG).show();
            ret = false;
        } else {
            // The boolean returned to the dialog is true only when the fence was created.
            ret = controller.createFence(name);
            int message = ret ? R.string.create_fence_successful : R.string.create_fence_failed;
            Toast.makeText(controller.context, message, Toast.LENGTH_SHORT).show();
        }

        return ret;
    }
}
