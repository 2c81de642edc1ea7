// Stand-in for the map SDK's camera change: a new status, a new zoom level or a box to fit.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
	private final MapStatus status;
	private final Float zoom;
	private final LatLngBounds bounds;

	MapStatusUpdate(MapStatus status, Float zoom, LatLngBounds bounds) {
		this.status = status;
		this.zoom = zoom;
		this.bounds = bounds;
	}

	/** The status after this change, for a view of the given size in pixels. */
	MapStatus applyTo(MapStatus current, int width, int height) {
		if (status != null) {
			return status;
		}
		if (zoom != null) {
			return new MapStatus(current.target, zoom, current.rotate);
		}
		float z = current.zoom;
		double spanX = Projection.x(bounds.northeast.longitude) - Projection.x(bounds.southwest.longitude);
		double spanY = Projection.y(bounds.southwest.latitude) - Projection.y(bounds.northeast.latitude);
		double span = Math.max(spanX / Math.max(width, 1), spanY / Math.max(height, 1));
		if (width > 0 && height > 0 && span > 0) {
			z = (float) (Math.log(1 / (span * Projection.TILE)) / Math.log(2));
		}
		return new MapStatus(bounds.getCenter(), z, current.rotate);
	}
}
