package com.belmerio.findyou.location;

import com.belmerio.findyou.geofence.DrawerNextCallback;
import com.belmerio.findyou.geofence.FenceDrawer;

/**
 * Frees the map of the details before each next vertex of a polygon fence.
 */
class FenceDrawCallback implements DrawerNextCallback {
    final YourLocationFragment fragment;

    FenceDrawCallback(YourLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(FenceDrawer drawer) {
        fragment.hideDetails();
    }
}
