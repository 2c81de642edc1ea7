/*
 * Notified by CircleFenceTool.startRadiusSelection before radius selection is armed.
 */
package com.belmerio.findyou.geofence;

public interface GeoFenceRadiusListener {
    void onRadiusChanged(CircleFenceTool tool);
}
