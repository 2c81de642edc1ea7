/*
 * Callback interface with one no-argument method, onCreateNameDismissed.
 */
package com.belmerio.findyou.geofence.capture;

public interface CreateNameDismissListener {
    void onCreateNameDismissed();
}
