package com.belmerio.findyou.location;

import com.belmerio.findyou.geofence.GeoFenceCenterListener;
import com.belmerio.findyou.geofence.CircleFenceTool;

/**
 * Frees the map of the details when a circle fence's centre is about to be picked.
 */
class FenceCircleCallback implements GeoFenceCenterListener {
    final YourLocationFragment fragment;

    FenceCircleCallback(YourLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCenterChanged(CircleFenceTool tool) {
        fragment.hideDetails();
    }
}
