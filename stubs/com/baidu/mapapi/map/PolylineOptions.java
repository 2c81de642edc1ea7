// Stand-in for the map SDK's line description.
package com.baidu.mapapi.map;

import java.util.List;

import com.baidu.mapapi.model.LatLng;

public final class PolylineOptions extends OverlayOptions {
	private List<LatLng> points;
	private int color;
	private int width;

	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	public PolylineOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}
}
