/*
 * Callback interface with one no-argument method, onCreateNameConfirmed.
 */
package com.belmerio.findyou.geofence.capture;

public interface CreateNameConfirmListener {
    void onCreateNameConfirmed();
}
