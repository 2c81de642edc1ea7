/*
 * Single-method callback that FenceSelectDialog calls when its positive (OK) button is pressed.
 */
package com.belmerio.findyou.geofence.capture;

public interface OkListener {
    void onOk();
}
