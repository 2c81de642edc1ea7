/*
 * Reports whether the device's GPS location provider is currently enabled, by asking the system
 * LocationManager through the given Context.
 */
package com.belmerio.androidUtils.gps;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {

	public static final boolean isGpsEnabled(Context context) {
		LocationManager mLocationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		return mLocationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
