// Stand-in for the map SDK's point of interest; the placeholder map has none to tap.
package com.baidu.mapapi.map;

public final class MapPoi {
	private MapPoi() {
	}
}
