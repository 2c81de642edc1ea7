package com.belmerio.findyou.geofence;

/**
 * The name the location screen implements for <code>LocationCaptureCallback</code>.
 *
 * @see com.belmerio.findyou.geofence.LocationCaptureCallback
 */
public interface LocationCaptureListener extends LocationCaptureCallback {
}
