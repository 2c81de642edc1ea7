package com.belmerio.findyou.location;

import com.belmerio.findyou.geofence.DrawerStartCallback;
import com.belmerio.findyou.geofence.FenceDrawer;

/**
 * Frees the map of the details when a polygon fence starts.
 */
class FencePolygonCallback implements DrawerStartCallback {
    final YourLocationFragment fragment;

    FencePolygonCallback(YourLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(FenceDrawer drawer) {
        fragment.hideDetails();
    }
}
