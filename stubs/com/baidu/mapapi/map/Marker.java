// Stand-in for the map SDK's marker overlay: a point that can be tapped.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
	private final LatLng position;
	final boolean visible;

	Marker(LatLng position, boolean visible) {
		this.position = position;
		this.visible = visible;
	}

	public LatLng getPosition() {
		return position;
	}
}
