// Stand-in for the map SDK's drawn overlay: kept in its map's overlay list until removed.
package com.baidu.mapapi.map;

public class Overlay {
	BaiduMap map;
	int zIndex;

	/** Takes the overlay off its map. */
	public void remove() {
		if (map != null) {
			map.overlays.remove(this);
			map = null;
		}
	}
}
