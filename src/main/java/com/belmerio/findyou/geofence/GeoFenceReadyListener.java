/*
 * Callback that receives a GeoFenceDrawer once it is ready.
 */
package com.belmerio.findyou.geofence;

public interface GeoFenceReadyListener {
    void onControllerReady(GeoFenceDrawer controller);
}
