package com.belmerio.findyou.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.commandhandler.CommandFactory;
import com.belmerio.findyou.findme.commandhandler.GeoFenceCommand;
import com.belmerio.findyou.location.FenceCommandFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The rules the fence jobs rest on: the geometry a fence command carries, the order of a fence's
 * points, and unique names.
 */
@RunWith(RobolectricTestRunner.class)
public class FenceRulesTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** A polygon's points are stored in any row order and sent in their own order, with type, status and duration. */
	@Test
	public void fenceTextCarriesThePointsInOrder() {
		GeoFence f = new GeoFence();
		f.setName("Park");
		f.setType(1);
		assertTrue(f.save(app));
		f = GeoFence.findByName(app, "Park");
		List<LatLng> ordered = Arrays.asList(new LatLng(39.91, 116.40), new LatLng(39.91, 116.41),
				new LatLng(39.92, 116.41), new LatLng(39.92, 116.40));
		for (int i : new int[] { 2, 0, 3, 1 }) {
			GeoFencePoint p = new GeoFencePoint();
			p.setGeoFenceId(f.getId());
			p.setIndex(i);
			p.setLatitude(ordered.get(i).latitude);
			p.setLongitude(ordered.get(i).longitude);
			assertTrue(p.save(app));
		}

		FenceCommandFactory.createSendListener(app, "5550001", System.currentTimeMillis(), f, true, 1, 90)
				.onClick(null, 0);
		String text = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText();
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams(); // the device's SMS log outlives the test
		GeoFenceCommand sent = (GeoFenceCommand) CommandFactory.createCommand("5550001", text);
		assertEquals(GeoFenceCommand.TYPE_POLYGON, sent.getFenceType());
		assertEquals(GeoFenceCommand.STATUS_EXIT, sent.getRequestStatus());
		assertEquals(90, sent.getDurationMins());
		assertEquals(4, sent.getPoints().size());
		for (int i = 0; i < 4; i++) {
			assertEquals(ordered.get(i).latitude, sent.getPoints().get(i).latitude, 1e-6);
			assertEquals(ordered.get(i).longitude, sent.getPoints().get(i).longitude, 1e-6);
		}
	}

	/** A circle is framed by four points at its radius from the centre, east and west too. */
	@Test
	public void circleFrameReachesTheRadiusOnEverySide() {
		LatLng centre = new LatLng(60.0, 10.0);
		for (LatLng edge : GeoBoundsUtil.getSquareBounds(centre, 500).values()) {
			assertEquals(500, DistanceUtil.getDistance(centre, edge), 1);
		}
	}

	/**
	 * A taken name is refused by the circle and polygon namers and by the editor, which refuses a
	 * radius that is not a whole number too; nothing is stored. With no fence the editor closes.
	 */
	@Test
	public void takenNamesAndBadRadiiAreRefused() {
		LatLng a = new LatLng(39.91, 116.40);
		GeoFence home = FenceJobsTest.store(app, "Home", 2, 200, a);
		FenceJobsTest.store(app, "Park", 1, 0, a, new LatLng(39.91, 116.41), new LatLng(39.92, 116.41));
		BaiduMap map = new MapView(app, null).getMap();
		String duplicate = app.getString(R.string.create_fence_failed_for_duplicate);

		assertFalse(new GeoFenceNameCallback(new CircleFenceTool(app, map), a, 300).validate("Park"));
		assertEquals(duplicate, ShadowToast.getTextOfLatestToast());
		FenceDrawer drawer = new FenceDrawer(app, map);
		drawer.points.addAll(Arrays.asList(a, new LatLng(39.92, 116.40), new LatLng(39.92, 116.41)));
		assertFalse(new FenceNameHandler(drawer).validate("Home"));
		assertEquals(duplicate, ShadowToast.getTextOfLatestToast());
		assertEquals(2, GeoFence.findAll(app).size());

		Activity editor = Robolectric.buildActivity(UpdateGeoFenceActivity.class,
				new Intent(app, UpdateGeoFenceActivity.class).putExtra("geo_fence_id_extra", home.getId())).setup().get();
		((EditText) editor.findViewById(R.id.fence_id)).setText("Park");
		shadowOf(editor).clickMenuItem(R.id.update_fence);
		assertEquals(app.getString(R.string.update_geo_fence_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		assertEquals(200, GeoFence.findByName(app, "Home").getRadius(), 0.001);

		((EditText) editor.findViewById(R.id.fence_id)).setText("Home");
		((EditText) editor.findViewById(R.id.fence_radius)).setText("");
		int toasts = ShadowToast.shownToastCount();
		shadowOf(editor).clickMenuItem(R.id.update_fence);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.update_geo_fence_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		assertEquals(200, GeoFence.findByName(app, "Home").getRadius(), 0.001);
		assertTrue(Robolectric.buildActivity(UpdateGeoFenceActivity.class).setup().get().isFinishing());
	}
}
