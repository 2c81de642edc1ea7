package com.belmerio.findyou.location;

import static com.belmerio.findyou.location.MainScreens.click;
import static com.belmerio.findyou.location.MainScreens.context;
import static com.belmerio.findyou.location.MainScreens.idle;
import static com.belmerio.findyou.location.MainScreens.saveTrack;
import static com.belmerio.findyou.location.MainScreens.text;
import static com.belmerio.findyou.location.MainScreens.typeNumber;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.belmerio.findyou.MainActivity;
import com.belmerio.findyou.R;
import com.belmerio.findyou.geofence.GeoFence;
import com.belmerio.findyou.settings.MapPrefs;
import com.belmerio.findyou.track.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class YourLocationFragmentTest {
	private static final String NUMBER = "13800138000";
	private static final String OLD = "116.404;39.915;1700000000000;gps;rs;30;2.5";
	private static final String NEW = "116.41;39.92;1700000600000;network;ors;2;25;10";

	private static YourLocationFragment map(MainActivity main) {
		return (YourLocationFragment) main.getFragmentManager().findFragmentById(1);
	}

	private static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(millis);
	}

	/** The device's geocoder, which knows one street. */
	@Implements(Geocoder.class)
	public static class StreetGeocoder {
		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address place = new Address(Locale.getDefault());
			place.setAddressLine(0, "1 Main Street");
			return Collections.singletonList(place);
		}
	}

	@Test
	@Config(shadows = StreetGeocoder.class)
	public void newestFixIsShownWithItsDetailsAndAddress() throws Exception {
		saveTrack(NUMBER, NEW, 1700000650000L);
		saveTrack(NUMBER, OLD, 1700000050000L);
		MainActivity main = MainScreens.start();

		typeNumber(main, NUMBER);

		assertEquals(NUMBER, ReflectionHelpers.getField(map(main), "address"));
		assertEquals("116.41", text(main, R.id.lng_value));
		assertEquals("39.92", text(main, R.id.lat_value));
		assertEquals(time(1700000600000L), text(main, R.id.source_time_value));
		assertEquals(time(1700000650000L), text(main, R.id.received_time_value));
		assertEquals(time(1700000650000L), text(main, R.id.simple_time));
		assertEquals("25.00", text(main, R.id.radius_value));
		assertEquals("Network (China Unicom)", text(main, R.id.message_from_value));
		for (int i = 0; i < 100 && text(main, R.id.simple_address).isEmpty(); i++) {
			Thread.sleep(20);
			idle(10);
		}
		assertEquals("1 Main Street", text(main, R.id.simple_address));
		assertEquals("1 Main Street", text(main, R.id.tip_address_value));
		BaiduMap baiduMap = map(main).baiduMap;
		assertEquals(39.92, baiduMap.getMapStatus().target.latitude, 1e-6);
		assertEquals(116.41, baiduMap.getMapStatus().target.longitude, 1e-6);
	}

	/** The marker names the contact; its background tells walking, bike, car, high-speed rail and plane apart; a top belongs to the band below. */
	@Test
	public void markerBackgroundFollowsTheSpeedBand() throws Exception {
		MainScreens.putContact(NUMBER, "Ann", null);
		MainActivity main = MainScreens.start();
		typeNumber(main, NUMBER);
		YourLocationFragment fragment = map(main);
		float[] speeds = { 7, 7.5f, 25, 150.5f, 350.5f };
		int[] backgrounds = { R.drawable.my_marker_nl_bg, R.drawable.my_marker_bk_bg, R.drawable.my_marker_bk_bg,
				R.drawable.my_marker_hr_bg, R.drawable.my_marker_pl_bg };
		Field markerView = YourLocationFragment.class.getDeclaredField("myMarkerView");
		markerView.setAccessible(true);
		for (int i = 0; i < speeds.length; i++) {
			Track track = new Track();
			track.setSimple(true);
			track.setTrack("116.4;39.9;1700000000000;gps;s;" + speeds[i]);
			fragment.setLocation(NUMBER, track, 1);
			View marker = ((View) markerView.get(fragment)).findViewById(R.id.my_marker);
			assertEquals("speed " + speeds[i], backgrounds[i], shadowOf(marker.getBackground()).getCreatedFromResId());
			assertEquals("Ann", ((TextView) marker.findViewById(R.id.marker_text)).getText().toString());
		}
	}

	@Test
	public void tipsTellOfNoNumberNoTrackAndAFailedFix() {
		saveTrack("13800138001", "TOT;1700000000000;1;0", 1700000050000L);
		MainActivity main = MainScreens.start();
		assertEquals("Choose the number to find", text(main, R.id.tip_message));

		typeNumber(main, "13800138002");
		assertEquals("No track for this number yet", text(main, R.id.tip_message));

		typeNumber(main, "13800138001");
		assertEquals("Time-out (GPS on, network off)", text(main, R.id.location_failed_message));
		assertEquals(View.GONE, main.findViewById(R.id.location_details).getVisibility());
	}

	@Test
	public void mapButtonsWorkAndSavedZoomIsReadAtTheNextStart() {
		saveTrack(NUMBER, NEW, 1700000650000L);
		MainActivity main = MainScreens.start();
		typeNumber(main, NUMBER);
		BaiduMap baiduMap = map(main).baiduMap;
		assertEquals(14f, baiduMap.getMapStatus().zoom, 0.01f);

		tap(main, R.id.change_map_type);
		assertEquals(BaiduMap.MAP_TYPE_SATELLITE, baiduMap.getMapType());
		tap(main, R.id.show_info);
		assertEquals(View.VISIBLE, main.findViewById(R.id.location_details_info).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.simple_info).getVisibility());
		tap(main, R.id.change_map_type);
		assertEquals(BaiduMap.MAP_TYPE_NORMAL, baiduMap.getMapType());
		click(main, R.id.zoom_in);
		click(main, R.id.zoom_in);
		click(main, R.id.zoom_out);
		assertEquals(15f, baiduMap.getMapStatus().zoom, 0.01f);
		click(main, R.id.save_map_prefs);
		assertEquals("Map zoom and rotation saved", ShadowToast.getTextOfLatestToast());
		assertEquals(15f, MapPrefs.getMapZoom(main), 0.01f);

		MainActivity next = MainScreens.start();
		typeNumber(next, NUMBER);
		assertEquals(15f, map(next).baiduMap.getMapStatus().zoom, 0.01f);
	}

	/** A finger on the middle of the view, given to the window: a view drawn over it takes the tap. */
	private static void tap(MainActivity main, int id) {
		View view = main.findViewById(id);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(100);
	}

	@Test
	public void dragOnTheSummaryStepsThroughTheTracks() {
		saveTrack(NUMBER, OLD, 1700000050000L);
		saveTrack(NUMBER, NEW, 1700000650000L);
		MainActivity main = MainScreens.start();
		typeNumber(main, NUMBER);

		drag(main.findViewById(R.id.simple_info), -60);
		assertEquals("116.404", text(main, R.id.lng_value));
		drag(main.findViewById(R.id.simple_info), -60);
		assertEquals("This is the oldest track", ShadowToast.getTextOfLatestToast());
		drag(main.findViewById(R.id.simple_info), 60);
		assertEquals("116.41", text(main, R.id.lng_value));
	}

	private static void drag(View view, float dx) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 10, 0));
		idle(1000);
	}

	@Test
	public void fenceAlertBoardShowsTheEventAndClosesOnTap() {
		GeoFence fence = new GeoFence();
		fence.setName("Home");
		fence.setType(2);
		fence.setRadius(100);
		fence.save(context());
		int id = GeoFence.findByName(context(), "Home").getId();
		MainScreens.putContact(NUMBER, "Ann", null);
		saveTrack(NUMBER, "1;" + id + ";3#" + OLD, 1700000050000L);
		MainActivity main = MainScreens.start();

		typeNumber(main, NUMBER);

		YourLocationFragment fragment = map(main);
		assertTrue(fragment.warningPopup.isShowing());
		View board = fragment.warningPopup.getContentView();
		assertEquals(time(1700000000000L), ((TextView) board.findViewById(R.id.time)).getText().toString());
		assertEquals("Home", ((TextView) board.findViewById(R.id.fence_id)).getText().toString());
		assertEquals("Ann", ((TextView) board.findViewById(R.id.number)).getText().toString());
		assertEquals("Entered", ((TextView) board.findViewById(R.id.status)).getText().toString());
		assertEquals("3", ((TextView) board.findViewById(R.id.times)).getText().toString());
		board.performClick();
		assertFalse(fragment.warningPopup.isShowing());
	}

	@Test
	public void lostNetworkIsToldAndItsReturnReloadsTheBanner() {
		MainActivity main = MainScreens.start();
		ConnectivityManager manager = (ConnectivityManager) main.getSystemService(ConnectivityManager.class);
		ViewGroup adLayout = (ViewGroup) main.findViewById(R.id.ad_layout);
		View banner = adLayout.getChildAt(0);

		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(100);
		assertEquals("The network is not available", ShadowToast.getTextOfLatestToast());

		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(100);
		assertEquals(1, adLayout.getChildCount());
		assertNotSame(banner, adLayout.getChildAt(0));
	}
}
