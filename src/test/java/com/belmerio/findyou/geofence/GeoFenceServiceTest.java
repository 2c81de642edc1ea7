package com.belmerio.findyou.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;

import com.baidu.mapapi.model.LatLng;
import com.belmerio.androidUtils.db.DbHelper;
import com.belmerio.androidUtils.gps.LocationRecord;
import com.belmerio.findyou.findme.commandhandler.GeoFenceCommand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.Duration;
import java.util.Arrays;

/**
 * The target phone's fence watch: entry and exit of a circle and of a polygon.
 */
@RunWith(RobolectricTestRunner.class)
public class GeoFenceServiceTest {
	private static final String OWNER = "+8613800138000";
	private Context app;
	private LocationManager locationManager;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	private ServiceController<GeoFenceService> watch(GeoFenceCommand command) {
		ServiceController<GeoFenceService> controller = Robolectric.buildService(GeoFenceService.class,
				GeoFenceService.newIntent(app, command));
		controller.create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/**
	 * A GPS fix a minute after the one before, so every location request takes it.
	 */
	private void fix(double lat, double lng) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setAccuracy(10);
		l.setTime(System.currentTimeMillis());
		shadowOf(locationManager).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String sent() {
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		ShadowSmsManager.TextSmsParams p = sms.getLastSentTextMessageParams();
		if (p == null) {
			return null;
		}
		sms.clearLastSentTextMessageParams();
		assertEquals(OWNER, p.getDestinationAddress());
		return p.getText();
	}

	/** type of each saved event, in order: 1 entry, 0 exit */
	private String events() {
		StringBuilder types = new StringBuilder();
		Cursor c = DbHelper.query(app, "SELECT * FROM geo_fence_event ORDER BY _id", null);
		while (c.moveToNext()) {
			assertEquals(OWNER, c.getString(c.getColumnIndexOrThrow("owner")));
			types.append(c.getInt(c.getColumnIndexOrThrow("type")));
		}
		c.close();
		return types.toString();
	}

	@Test
	public void enteringACircleIsSavedAndRepliedWithTheFencePrefix() {
		watch(new GeoFenceCommand(OWNER, 5, GeoFenceCommand.STATUS_ENTRY, 60, GeoFenceCommand.TYPE_CIRCLE, 500,
				Arrays.asList(new LatLng(39.915, 116.404))));
		fix(39.930, 116.404); // about 1.7 km north
		assertNull(sent());
		assertEquals("", events());

		fix(39.916, 116.404);
		fix(39.916, 116.4041); // the fix that the reply takes
		String text = sent();
		assertTrue(text, text.startsWith("FindMe:1;5;1#"));
		LocationRecord r = new LocationRecord();
		assertTrue(r.parseFormatted(text.substring("FindMe:1;5;1#".length())));
		assertEquals(39.916, r.getLatitude(), 1e-6);
		assertEquals("1", events());
	}

	@Test
	public void leavingAPolygonIsSavedAndRepliedUntilTheWatchEnds() {
		ServiceController<GeoFenceService> controller = watch(new GeoFenceCommand(OWNER, 8,
				GeoFenceCommand.STATUS_EXIT, 30, GeoFenceCommand.TYPE_POLYGON, 0,
				Arrays.asList(new LatLng(39.90, 116.40), new LatLng(39.90, 116.42), new LatLng(39.92, 116.42),
						new LatLng(39.92, 116.40))));
		fix(39.91, 116.41); // inside
		fix(39.911, 116.411);
		assertNull(sent());
		assertEquals("", events());

		fix(39.95, 116.41); // out
		assertTrue(sent().startsWith("FindMe:2;8;1#"));
		fix(39.91, 116.41); // in again: an entry, not asked
		assertNull(sent());
		fix(39.91, 116.45); // out again
		assertTrue(sent().startsWith("FindMe:2;8;2#"));
		assertEquals("00", events());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30)); // 6 of the 30 minutes are gone
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
	}
}
