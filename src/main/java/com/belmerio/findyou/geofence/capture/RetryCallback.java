/*
 * Single-method callback interface, onRetry, taking no arguments and returning nothing.
 */
package com.belmerio.findyou.geofence.capture;

public interface RetryCallback {
    public void onRetry();
}
