/*
 * Single-method callback that FenceListDialog calls when its negative button is pressed.
 */
package com.belmerio.findyou.geofence.capture;

public interface FenceListCancelListener {
    void onFenceListCancelled();
}
