// Stand-in for the map SDK's map view: a plain view showing a solid placeholder (one colour per map type) and the
// info window; taps and double taps go to its BaiduMap, which is told the map is loaded once the view is laid out.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private static final int NORMAL_COLOR = 0xFFE8E4D8;
	private static final int SATELLITE_COLOR = 0xFF3E5F3A;

	private final BaiduMap map = new BaiduMap(this);
	private final GestureDetector gestures;
	private boolean loaded;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(NORMAL_COLOR);
		final float slop = 24 * getResources().getDisplayMetrics().density;
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				map.onTap(e.getX(), e.getY(), slop);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				map.onDoubleTap(e.getX(), e.getY());
				return true;
			}
		});
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	void showMapType(int mapType) {
		setBackgroundColor(mapType == BaiduMap.MAP_TYPE_SATELLITE ? SATELLITE_COLOR : NORMAL_COLOR);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		InfoWindow window = map.infoWindow;
		if (window != null) {
			// Bottom centre of the window on its point, raised by its offset (negative is up).
			View v = window.view;
			float[] p = map.toScreen(window.position);
			int x = (int) p[0] - v.getMeasuredWidth() / 2;
			int y = (int) p[1] + window.yOffset - v.getMeasuredHeight();
			v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
		}
		if (!loaded && right > left && bottom > top) {
			loaded = true;
			post(new Runnable() {
				@Override
				public void run() {
					map.onLoaded();
				}
			});
		}
	}
}
