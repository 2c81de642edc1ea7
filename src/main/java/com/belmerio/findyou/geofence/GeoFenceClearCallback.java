/*
 * When the user abandons the tapped center, clears every overlay from the map, removing the center
 * marker with them.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.CenterAbandonCallback;

class GeoFenceClearCallback implements CenterAbandonCallback {
    final CircleFenceTool drawer;

    GeoFenceClearCallback(CircleFenceTool drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onAbandon() {
        drawer.map.clear();
    }
}
