/*
 * Single-method callback that FenceTypeDialog calls when its polygon button is pressed.
 */
package com.belmerio.findyou.geofence.capture;

public interface PolygonFenceListener {
    void onPolygonSelected();
}
