package com.belmerio.findyou.trail;

import static com.belmerio.findyou.location.MainScreens.click;
import static com.belmerio.findyou.location.MainScreens.idle;
import static com.belmerio.findyou.location.MainScreens.saveTrack;
import static com.belmerio.findyou.location.MainScreens.typeNumber;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.belmerio.findyou.MainActivity;
import com.belmerio.findyou.R;
import com.belmerio.findyou.location.MainScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class TrailDrawerTest {
	private static final String NUMBER = "13800138000";
	private static final long T0 = 1700000000000L;

	private static double lat(int i) {
		return 39.9 + i * 0.003;
	}

	private static double lng(int i) {
		return 116.4 + i * 0.003;
	}

	/** Twelve fixes a minute apart, each further north-east; the current one is the newest, number 11. */
	@Test
	public void trailShowsTheCurrentFixAndNineOlderOnesWithTheirTimes() {
		for (int i = 0; i < 12; i++) {
			saveTrack(NUMBER, lng(i) + ";" + lat(i) + ";" + (T0 + i * 60000) + ";gps", T0 + i * 60000 + 5000);
		}
		MainActivity main = MainScreens.start();
		typeNumber(main, NUMBER);
		MapView mapView = (MapView) main.findViewById(R.id.bmaps_view);
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

		click(main, R.id.show_trail);
		tap(mapView, 10);
		assertEquals(format.format(T0 + 10 * 60000), shownLabel(mapView));
		tap(mapView, 2);
		assertEquals(format.format(T0 + 2 * 60000), shownLabel(mapView));
		tap(mapView, 1);
		assertNull(shownLabel(mapView));

		click(main, R.id.show_trail);
		tap(mapView, 10);
		assertNull(shownLabel(mapView));
	}

	/** A tap on fix i, placed on the view as the map projects it (Web Mercator, the status target in the centre). */
	private static void tap(MapView mapView, int i) {
		MapStatus status = mapView.getMap().getMapStatus();
		double scale = 256 * Math.pow(2, status.zoom);
		float x = (float) (mapView.getWidth() / 2.0 + (lng(i) - status.target.longitude) / 360 * scale);
		float y = (float) (mapView.getHeight() / 2.0 + (mercatorY(lat(i)) - mercatorY(status.target.latitude)) * scale);
		long t = SystemClock.uptimeMillis();
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(500);
	}

	private static double mercatorY(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	/** The text of the info window on the map, if one shows a label. */
	private static String shownLabel(ViewGroup mapView) {
		for (int i = 0; i < mapView.getChildCount(); i++) {
			if (mapView.getChildAt(i) instanceof TextView) {
				return ((TextView) mapView.getChildAt(i)).getText().toString();
			}
		}
		return null;
	}
}
