package com.belmerio.findyou.location;

import com.belmerio.findyou.geofence.GeoFenceReadyListener;
import com.belmerio.findyou.geofence.GeoFenceDrawer;

/**
 * Frees the map of the details when a walked (captured) fence starts.
 */
class FenceSearchCallback implements GeoFenceReadyListener {
    final YourLocationFragment fragment;

    FenceSearchCallback(YourLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onControllerReady(GeoFenceDrawer drawer) {
        fragment.hideDetails();
    }
}
