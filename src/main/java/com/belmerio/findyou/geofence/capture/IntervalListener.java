/*
 * Receives the interval, always from 1 to 20 (default 5), when CaptureFenceView's capture button
 * is tapped.
 */
package com.belmerio.findyou.geofence.capture;

public interface IntervalListener {
    public void onIntervalSet(int interval);
}
