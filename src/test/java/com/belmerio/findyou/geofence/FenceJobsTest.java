package com.belmerio.findyou.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.belmerio.findyou.MainActivity;
import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.commandhandler.CommandFactory;
import com.belmerio.findyou.findme.commandhandler.GeoFenceCommand;
import com.belmerio.findyou.location.MainScreens;
import com.belmerio.findyou.location.YourLocationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fence jobs on the requester, each started from the main screen's fence menu item and driven
 * through the real dialogs and the map's click listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class FenceJobsTest {
	private static final String TARGET = "5550001";
	private static final LatLng A = new LatLng(39.910, 116.400), B = new LatLng(39.910, 116.410),
			C = new LatLng(39.920, 116.405);

	private Context app;
	private MainActivity main;
	private YourLocationFragment fragment;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		MainScreens.putSms("13900000000", "hello", 1000L); // the device's SMS inbox
		main = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra("cur_address_extra", TARGET)).setup()
				.windowFocusChanged(true).get();
		for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
			if (f instanceof YourLocationFragment) {
				fragment = (YourLocationFragment) f;
			}
		}
		idle();
	}

	// ---- helpers

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Dialog top() {
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d;
	}

	private static void press(int which) {
		((AlertDialog) top()).getButton(which).performClick();
		idle();
	}

	private static void click(int id) {
		top().findViewById(id).performClick();
		idle();
	}

	private void openFenceMenu() {
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_fence));
		idle();
	}

	/** The fence list's title actions: 0 new, 1 edit. */
	private static void titleAction(int index) {
		List<ImageButton> buttons = new ArrayList<ImageButton>();
		collect(top().getWindow().getDecorView(), buttons);
		buttons.get(index).performClick();
		idle();
	}

	private static void collect(View v, List<ImageButton> out) {
		if (v instanceof ImageButton) {
			out.add((ImageButton) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static ListView fenceList() {
		return (ListView) top().findViewById(R.id.fence_list);
	}

	private static String row(ListView list, int position, int id) {
		View v = list.getAdapter().getView(position, null, list);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private void mapTap(LatLng p) {
		fragment.onMapClick(p);
		idle();
	}

	private static void name(String name) {
		Dialog d = top();
		((EditText) d.findViewById(R.id.fence_id)).setText(name);
		d.findViewById(R.id.ok).performClick();
		idle();
	}

	private BaiduMap map() {
		return ((MapView) main.findViewById(R.id.bmaps_view)).getMap();
	}

	static GeoFence store(Context c, String name, int type, double radius, LatLng... points) {
		GeoFence f = new GeoFence();
		f.setName(name);
		f.setType(type);
		f.setRadius(radius);
		assertTrue(f.save(c));
		f = GeoFence.findByName(c, name);
		for (int i = 0; i < points.length; i++) {
			GeoFencePoint p = new GeoFencePoint();
			p.setFenceId(f.getId());
			p.setOrder(i);
			p.setLatitude(points[i].latitude);
			p.setLongitude(points[i].longitude);
			assertTrue(p.save(c));
		}
		return f;
	}

	private static void assertNear(LatLng expected, LatLng actual) {
		assertTrue(expected + " vs " + actual, DistanceUtil.getDistance(expected, actual) < 1);
	}

	// ---- jobs

	/** Job 1: the list, sorted with each type; a fence shown on the map; reselect; OK opens the send dialog. */
	@Test
	public void fenceListShowsAStoredFenceAndLeadsToTheSendDialog() {
		store(app, "Park", 1, 0, A, B, C);
		store(app, "Home", 2, 200, A);
		openFenceMenu();

		ListView list = fenceList();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Home", row(list, 0, R.id.fence_id));
		assertEquals(app.getString(R.string.fence_type_circle), row(list, 0, R.id.fence_type));
		assertEquals(app.getString(R.string.fence_type_polygon), row(list, 1, R.id.fence_type));

		list.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		LatLng framed = map().getMapStatus().target;
		assertTrue(framed.latitude > 39.910 && framed.latitude < 39.920);
		assertTrue(framed.longitude > 116.400 && framed.longitude < 116.410);

		press(DialogInterface.BUTTON_NEUTRAL); // reselect: the list again
		fenceList().performItemClick(null, 0, 0);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Home", ((TextView) top().findViewById(R.id.fence_id)).getText().toString());
	}

	/** Job 2: entry, the default duration, by SMS after the cost warning: a fence command for the current number. */
	@Test
	public void sendDialogSendsTheFenceBySms() {
		store(app, "Home", 2, 200, A);
		openFenceMenu();
		fenceList().performItemClick(null, 0, 0);
		press(DialogInterface.BUTTON_POSITIVE);

		click(R.id.layout_request_status);
		assertEquals(app.getString(R.string.entry_geo_fence),
				((TextView) top().findViewById(R.id.request_status)).getText().toString());
		press(DialogInterface.BUTTON_POSITIVE);
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		press(DialogInterface.BUTTON_POSITIVE); // the cost warning

		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams(); // the device's SMS log outlives the test
		GeoFenceCommand sent = (GeoFenceCommand) CommandFactory.createCommand(TARGET, sms.getText());
		assertEquals(TARGET, sms.getDestinationAddress());
		assertEquals(GeoFenceCommand.STATUS_ENTRY, sent.getRequestStatus());
		assertEquals(60, sent.getDurationMins());
		assertEquals(GeoFenceCommand.TYPE_CIRCLE, sent.getFenceType());
		assertEquals(200, sent.getRadius(), 0.001);
		assertNear(A, sent.getPoints().get(0));
	}

	/** Job 3: new circle: centre, radius, name; the fence and its centre are stored. */
	@Test
	public void newCircleFenceIsStored() {
		openFenceMenu();
		titleAction(0);
		click(R.id.circle_fence);
		mapTap(A);
		press(DialogInterface.BUTTON_POSITIVE);
		LatLng edge = new LatLng(A.latitude + 0.003, A.longitude);
		mapTap(edge);
		press(DialogInterface.BUTTON_POSITIVE);
		name("Home");

		GeoFence f = GeoFence.findByName(app, "Home");
		assertEquals(2, f.getType());
		assertEquals((int) DistanceUtil.getDistance(A, edge), f.getRadius(), 0.001);
		List<LatLng> points = GeoFencePoint.loadPoints(app, f.getId());
		assertEquals(1, points.size());
		assertNear(A, points.get(0));
		assertEquals(app.getString(R.string.create_fence_successful), ShadowToast.getTextOfLatestToast());
	}

	/** Job 4: new polygon: points confirmed one by one, a double tap finishes (refused under three points). */
	@Test
	public void newPolygonFenceIsStoredInOrder() {
		openFenceMenu();
		titleAction(0);
		click(R.id.polygon_fence);
		mapTap(A);
		press(DialogInterface.BUTTON_POSITIVE);
		mapTap(B);
		press(DialogInterface.BUTTON_POSITIVE);
		fragment.onMapDoubleClick(B);
		idle();
		assertEquals(app.getString(R.string.less_point_to_make_polygon_fence), ShadowToast.getTextOfLatestToast());
		mapTap(C);
		press(DialogInterface.BUTTON_POSITIVE);
		fragment.onMapDoubleClick(C);
		press(DialogInterface.BUTTON_POSITIVE);
		name("Park");

		GeoFence f = GeoFence.findByName(app, "Park");
		assertEquals(1, f.getType());
		List<LatLng> points = GeoFencePoint.loadPoints(app, f.getId());
		assertEquals(3, points.size());
		assertNear(A, points.get(0));
		assertNear(B, points.get(1));
		assertNear(C, points.get(2));
	}

	/** Jobs 5 and 6: capture by walking; a taken name is refused, then the walked polygon is stored. */
	@Test
	public void walkedFenceIsCapturedAndNamed() {
		store(app, "Park", 1, 0, A, B, C);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		openFenceMenu();
		titleAction(0);
		click(R.id.capture_fence);
		click(R.id.capture_fence);

		Intent started = shadowOf(main).getNextStartedService();
		assertEquals(GeoFenceCaptureService.class.getName(), started.getComponent().getClassName());
		assertEquals(5, started.getIntExtra("capture_interval_extra", 0));
		Robolectric.buildService(GeoFenceCaptureService.class, started).create().startCommand(0, 1);
		for (LatLng p : Arrays.asList(A, B, C)) {
			walkTo(lm, p);
		}

		press(DialogInterface.BUTTON_POSITIVE); // finish capture
		press(DialogInterface.BUTTON_POSITIVE); // ok
		name("Park");
		assertEquals(app.getString(R.string.create_fence_failed_for_duplicate), ShadowToast.getTextOfLatestToast());
		assertTrue(top().findViewById(R.id.fence_id).isShown());
		name("Walk");

		GeoFence f = GeoFence.findByName(app, "Walk");
		assertEquals(1, f.getType());
		List<LatLng> points = GeoFencePoint.loadPoints(app, f.getId());
		assertEquals(3, points.size());
		assertNear(A, points.get(0));
		assertNear(C, points.get(2));
	}

	private static void walkTo(LocationManager lm, LatLng p) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		l.setTime(System.currentTimeMillis());
		l.setLatitude(p.latitude);
		l.setLongitude(p.longitude);
		l.setAccuracy(10);
		shadowOf(lm).simulateLocation(l);
		idle();
	}

	/** Job 7: manage: delete after confirming (with its points), rename and resize in the editor. */
	@Test
	public void fencesAreManagedFromTheListActivity() {
		GeoFence park = store(app, "Park", 1, 0, A, B, C);
		store(app, "Home", 2, 200, A);
		openFenceMenu();
		titleAction(1);
		Intent listIntent = shadowOf(main).getNextStartedActivity();
		ActivityController<GeoFenceListActivity> lc = Robolectric.buildActivity(GeoFenceListActivity.class, listIntent).setup();
		GeoFenceListActivity list = lc.get();
		ListView rows = (ListView) list.findViewById(R.id.fence_list);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals(app.getString(R.string.fence_type_polygon), row(rows, 0, R.id.fence_type));

		list.onPositionChanged(0); // swiped away
		press(DialogInterface.BUTTON_POSITIVE);
		assertNull(ShadowToast.getLatestToast()); // no "delete failed"
		assertNull(GeoFence.findByName(app, "Park"));
		assertEquals(0, GeoFencePoint.loadPoints(app, park.getId()).size());
		assertEquals(1, rows.getAdapter().getCount());

		rows.performItemClick(null, 0, 0);
		Intent edit = shadowOf(list).getNextStartedActivity();
		Activity editor = Robolectric.buildActivity(UpdateGeoFenceActivity.class, edit).setup().get();
		((EditText) editor.findViewById(R.id.fence_id)).setText("Home 2");
		((EditText) editor.findViewById(R.id.fence_radius)).setText("350");
		assertTrue(shadowOf(editor).clickMenuItem(R.id.update_fence));
		assertTrue(editor.isFinishing());

		lc.pause().resume();
		assertEquals("Home 2", row(rows, 0, R.id.fence_id));
		assertEquals(350, GeoFence.findByName(app, "Home 2").getRadius(), 0.001);
		assertFalse(GeoFence.exists(app, "Home"));
	}
}
