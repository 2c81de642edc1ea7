/*
 * Single-method callback that FenceListDialog calls from its new-fence menu button before it
 * closes.
 */
package com.belmerio.findyou.geofence.capture;

public interface NewFenceListener {
    void onNewFence();
}
