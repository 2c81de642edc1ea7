// Stand-in for the map SDK's camera state: centre, zoom level and rotation.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
	public final LatLng target;
	public final float zoom;
	public final float rotate;

	MapStatus(LatLng target, float zoom, float rotate) {
		this.target = target;
		this.zoom = zoom;
		this.rotate = rotate;
	}

	public static final class Builder {
		private LatLng target;
		private float zoom;
		private float rotate;

		public Builder(MapStatus status) {
			target = status.target;
			zoom = status.zoom;
			rotate = status.rotate;
		}

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public Builder rotate(float rotate) {
			this.rotate = rotate;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, zoom, rotate);
		}
	}
}
