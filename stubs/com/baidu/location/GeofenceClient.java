// Stand-in for the location SDK's geofence client: once started it locates the device every few seconds through
// LocationClient, checks each fix against its circular fences, and calls the trigger listener on entry (the first
// fix inside counts) and on exit. Adding a fence always succeeds (status 0), answered on the main thread.
package com.baidu.location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class GeofenceClient {
	private static final int SCAN_SPAN_MILLIS = 5000;

	public interface OnAddBDGeofencesResultListener {
		void onAddBDGeofencesResult(int statusCode, String geofenceId);
	}

	public interface OnGeofenceTriggerListener {
		void onGeofenceTrigger(String geofenceId);

		void onGeofenceExit(String geofenceId);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final LocationClient client;
	private final List<BDGeofence> fences = new ArrayList<BDGeofence>();
	private final Map<BDGeofence, Long> expiries = new HashMap<BDGeofence, Long>();
	private final Map<BDGeofence, Boolean> inside = new HashMap<BDGeofence, Boolean>();
	private OnGeofenceTriggerListener triggerListener;

	public GeofenceClient(Context context) {
		client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setScanSpan(SCAN_SPAN_MILLIS);
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				check(location);
			}
		});
	}

	public void registerGeofenceTriggerListener(OnGeofenceTriggerListener listener) {
		triggerListener = listener;
	}

	public void addBDGeofence(final BDGeofence fence, final OnAddBDGeofencesResultListener listener) {
		fences.add(fence);
		if (fence.durationMillis > 0) {
			expiries.put(fence, System.currentTimeMillis() + fence.durationMillis);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onAddBDGeofencesResult(0, fence.id);
			}
		});
	}

	public boolean isStarted() {
		return client.isStarted();
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}

	private void check(BDLocation location) {
		LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
		long now = System.currentTimeMillis();
		for (BDGeofence fence : new ArrayList<BDGeofence>(fences)) {
			Long expiry = expiries.get(fence);
			if (expiry != null && expiry < now) {
				fences.remove(fence);
				continue;
			}
			boolean in = DistanceUtil.getDistance(here, new LatLng(fence.latitude, fence.longitude)) <= fence.radius;
			Boolean before = inside.put(fence, in);
			if (triggerListener == null) {
				continue;
			}
			if (in && !Boolean.TRUE.equals(before)) {
				triggerListener.onGeofenceTrigger(fence.id);
			} else if (!in && Boolean.TRUE.equals(before)) {
				triggerListener.onGeofenceExit(fence.id);
			}
		}
	}
}
