package com.belmerio.androidUtils.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocationRecordTest {
	private static final long TIME = 1700000000000L;
	private LocationRecord record;

	/**
	 * A GPS fix reaches the location client and becomes a record, as the app's location listeners make them.
	 */
	@Before
	public void receiveGpsFix() {
		Context context = RuntimeEnvironment.getApplication();
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		LocationClient client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				record = new LocationRecord(location);
			}
		});
		client.start();

		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setTime(TIME);
		location.setLatitude(39.9);
		location.setLongitude(116.4);
		location.setAltitude(50.5);
		location.setAccuracy(12.5f);
		location.setSpeed(2f);
		location.setBearing(90f);
		Bundle extras = new Bundle();
		extras.putInt("satellites", 7);
		location.setExtras(extras);
		shadowOf(manager).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void legacyTextIsReadBackWithItsOptionalFields() {
		LocationRecord back = new LocationRecord(record.toString());

		assertEquals(116.4, back.getLongitude(), 1e-9);
		assertEquals(39.9, back.getLatitude(), 1e-9);
		assertEquals(TIME, back.getTime());
		assertTrue(back.isGps());
		assertEquals(90f, back.getDirection(), 0.001f);
		assertEquals(12.5f, back.getRadius(), 0.001f);
		assertEquals(7.2f, back.getSpeed(), 0.001f);
		assertTrue(back.isRegularFormat());
	}

	@Test
	public void compactTextIsReadBack() {
		LocationRecord back = new LocationRecord();
		assertTrue(back.parseFormatted(record.toCompactString()));

		assertEquals(116.4, back.getLongitude(), 1e-9);
		assertEquals(39.9, back.getLatitude(), 1e-9);
		assertEquals(TIME, back.getTime());
		assertEquals(LocationManager.GPS_PROVIDER, back.getProvider());
		assertEquals(12f, back.getRadius(), 0.001f);
		assertEquals(90f, back.getDirection(), 0.001f);
		assertEquals(7.2f, back.getSpeed(), 0.001f);

		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY); // a decimal comma
		try {
			assertTrue(new LocationRecord().parseFormatted(record.toCompactString()));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void markerTextsKeepTheirKindTimeAndFlags() {
		record.setGenerated(true);
		LocationRecord lnf = new LocationRecord();
		LocationRecord tot = new LocationRecord();
		LocationRecord lff = new LocationRecord();

		assertTrue(lnf.parseFormatted(record.toLnfString()));
		assertTrue(tot.parseFormatted(record.toTotString()));
		assertTrue(lff.parseFormatted(record.toLffString()));

		assertTrue(lnf.isLnf() && tot.isTot() && lff.isLff());
		assertFalse(lnf.isPlainFormat() || tot.isPlainFormat() || lff.isPlainFormat());
		assertEquals(TIME, tot.getTime());
		assertTrue(lff.isGenerated());
		assertFalse(lff.isEncrypted());
		assertFalse(new LocationRecord().parseFormatted("LNF;" + TIME + ";1"));
	}
}
