// Stand-in for the map SDK's my-location display settings.
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
	public enum LocationMode {
		NORMAL
	}

	final LocationMode mode;
	final boolean enableDirection;
	final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.mode = mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
