// Stand-in for the map SDK's icon factory: hands out icon handles.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptorFactory {
	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}

	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor();
	}
}
