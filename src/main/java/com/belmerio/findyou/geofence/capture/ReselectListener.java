/*
 * Single-method callback that FenceSelectDialog calls when its neutral (reselect) button is
 * pressed.
 */
package com.belmerio.findyou.geofence.capture;

public interface ReselectListener {
    void onReselect();
}
