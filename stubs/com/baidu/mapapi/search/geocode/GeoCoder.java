// Stand-in for the map SDK's geocoding search: reverse-geocodes through android.location.Geocoder on a worker
// thread (with the context given to SDKInitializer) and answers on the main thread, with an error result when
// nothing is found.
package com.baidu.mapapi.search.geocode;

import java.util.List;
import java.util.Locale;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Starts the look-up; the listener gets the result. */
	public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ReverseGeoCodeResult result = new ReverseGeoCodeResult(lookUp(option));
				handler.post(new Runnable() {
					@Override
					public void run() {
						OnGetGeoCoderResultListener l = listener;
						if (l != null) {
							l.onGetReverseGeoCodeResult(result);
						}
					}
				});
			}
		}).start();
		return true;
	}

	/** Stops delivering results. */
	public void destroy() {
		listener = null;
	}

	private static String lookUp(ReverseGeoCodeOption option) {
		Context context = SDKInitializer.getContext();
		if (context == null || option.location == null || !Geocoder.isPresent()) {
			return null;
		}
		try {
			List<Address> found = new Geocoder(context, Locale.getDefault())
					.getFromLocation(option.location.latitude, option.location.longitude, 1);
			if (found == null || found.isEmpty()) {
				return null;
			}
			Address a = found.get(0);
			StringBuilder text = new StringBuilder();
			for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
				text.append(i > 0 ? ", " : "").append(a.getAddressLine(i));
			}
			return text.length() > 0 ? text.toString() : null;
		} catch (Exception e) {
			return null;
		}
	}
}
