/*
 * Notified by CircleFenceTool.startCenterSelection before center selection is armed.
 */
package com.belmerio.findyou.geofence;

public interface GeoFenceCenterListener {
    void onCenterChanged(CircleFenceTool tool);
}
