/*
 * Single no-argument callback that CaptureFenceView calls when its cancel button is tapped, just
 * before it dismisses itself.
 */
package com.belmerio.findyou.geofence.capture;

public interface CancelListener {
    public void onCancel();
}
