/*
 * Receives each non-null LocationRecord that LocationCaptureReceiver takes from a
 * fence_location_captured broadcast.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.androidUtils.gps.LocationRecord;

/**
 * 接收<code>LocationCaptureReceiver</code>收到的位置。
 *
 * @see com.belmerio.findyou.geofence.LocationCaptureReceiver
 *
 */
public interface LocationCaptureCallback {

  void onLocationCaptured(LocationRecord l);

}
