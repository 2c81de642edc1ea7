// Stand-in for the location SDK's client: hands on to android.location.LocationManager (GPS when asked for, and
// network unless the mode is GPS only) and reports each fix on the main thread as a BDLocation; with a scan span
// under one second it stops after the first fix.
package com.baidu.location;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class LocationClient {
	private final LocationManager manager;
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (option.scanSpan < 1000) {
				stop();
			}
			BDLocation fix = new BDLocation(location);
			for (BDLocationListener listener : listeners) {
				listener.onReceiveLocation(fix);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		long interval = option.scanSpan < 1000 ? 0 : option.scanSpan;
		List<String> providers = manager.getAllProviders();
		if (option.openGps && providers.contains(LocationManager.GPS_PROVIDER)) {
			manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0, updates, Looper.getMainLooper());
		}
		if (option.locationMode != LocationClientOption.LocationMode.Device_Sensors
				&& providers.contains(LocationManager.NETWORK_PROVIDER)) {
			manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, interval, 0, updates,
					Looper.getMainLooper());
		}
	}

	public void stop() {
		if (started) {
			started = false;
			manager.removeUpdates(updates);
		}
	}
}
