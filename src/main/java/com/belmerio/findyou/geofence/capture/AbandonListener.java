/*
 * Single-method callback that FenceSelectDialog calls when its negative (abandon) button is
 * pressed.
 */
package com.belmerio.findyou.geofence.capture;

public interface AbandonListener {
    void onAbandon();
}
