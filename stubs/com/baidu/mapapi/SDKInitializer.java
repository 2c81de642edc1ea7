// Stand-in for the map SDK's start-up call: keeps the application context that GeoCoder needs.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context context;

	public static void initialize(Context context) {
		SDKInitializer.context = context.getApplicationContext();
	}

	/** The context given to initialize, or null before. */
	public static Context getContext() {
		return context;
	}
}
