// Part of the map SDK stand-in: Web Mercator maths between points and view pixels.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

final class Projection {
	/** World width in pixels at zoom level 0. */
	static final double TILE = 256;

	private Projection() {
	}

	/** Mercator x of a longitude, 0..1. */
	static double x(double longitude) {
		return (longitude + 180) / 360;
	}

	/** Mercator y of a latitude, 0 (north) .. 1 (south). */
	static double y(double latitude) {
		double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	static double scale(MapStatus status) {
		return TILE * Math.pow(2, status.zoom);
	}

	/** The view pixel {x, y} of a point, the status target being the view centre. */
	static float[] toScreen(MapStatus status, LatLng point, int width, int height) {
		double s = scale(status);
		return new float[] {
				(float) (width / 2.0 + (x(point.longitude) - x(status.target.longitude)) * s),
				(float) (height / 2.0 + (y(point.latitude) - y(status.target.latitude)) * s) };
	}

	/** The point shown at a view pixel. */
	static LatLng fromScreen(MapStatus status, float px, float py, int width, int height) {
		double s = scale(status);
		double mx = x(status.target.longitude) + (px - width / 2.0) / s;
		double my = y(status.target.latitude) + (py - height / 2.0) / s;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
		return new LatLng(lat, mx * 360 - 180);
	}
}
