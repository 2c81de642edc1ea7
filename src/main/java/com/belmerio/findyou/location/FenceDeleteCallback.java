package com.belmerio.findyou.location;

import com.belmerio.findyou.geofence.GeoFenceRadiusListener;
import com.belmerio.findyou.geofence.CircleFenceTool;

/**
 * Frees the map of the details when a circle fence's radius is about to be picked.
 */
class FenceDeleteCallback implements GeoFenceRadiusListener {
    final YourLocationFragment fragment;

    FenceDeleteCallback(YourLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRadiusChanged(CircleFenceTool tool) {
        fragment.hideDetails();
    }
}
