/*
 * Single-method callback that FenceTypeDialog calls when its circle button is pressed.
 */
package com.belmerio.findyou.geofence.capture;

public interface CircleFenceListener {
    void onCircleSelected();
}
