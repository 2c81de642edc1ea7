// Stand-in for the map SDK's overlay description, which BaiduMap.addOverlay turns into an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
	int zIndex;

	Overlay newOverlay() {
		return new Overlay();
	}
}
