// Stand-in for the map SDK's icon handle; the placeholder map draws no icons.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
