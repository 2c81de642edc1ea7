/*
 * Checks the name typed for a new circle fence. A name that GeoFence.exists already finds is
 * refused with a toast and false. Any other name is saved by createFenceRecord with the center and
 * radius this callback holds.
 */
package com.belmerio.findyou.geofence;

import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.belmerio.findyou.R;
import com.belmerio.findyou.geofence.capture.FenceNameValidator;

class GeoFenceNameCallback implements FenceNameValidator {
    private final LatLng center;
    private final double radius;

    final CircleFenceTool drawer;

    GeoFenceNameCallback(CircleFenceTool drawer, LatLng center, double radius) {
        this.drawer = drawer;
        this.center = center;
        this.radius = radius;
    }

    @Override
    public boolean validate(String name) {
        boolean ret;

        if (GeoFence.exists(drawer.context, name)) { // Duplicate geo-fence already exists.
            Toast.makeText(drawer.context, R.string.create_fence_failed_for_duplicate,
                    Toast.LENGTH_LONG).show();
            ret = false;
        } else {
            // createFenceRecord shows its own toast when an insert fails, and this method then
            // adds the general failure toast.
            ret = drawer.createFenceRecord(name, center, radius);

            int message = R.string.create_fence_failed;
            if (ret) {
                message = R.string.create_fence_successful;
                // The map is cleared only after a successful save. After a failure it is left as
                // it was.
                drawer.map.clear();
            }

            Toast.makeText(drawer.context, message, Toast.LENGTH_SHORT).show();
        }

        // The boolean is the validation result handed back to CreateFenceDialog.
        return ret;
    }
}
