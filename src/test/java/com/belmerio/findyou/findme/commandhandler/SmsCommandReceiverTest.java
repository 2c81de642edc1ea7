package com.belmerio.findyou.findme.commandhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;

import com.baidu.mapapi.model.LatLng;
import com.belmerio.androidUtils.gps.LocationRecord;
import com.belmerio.findyou.R;
import com.belmerio.findyou.address.Address;
import com.belmerio.findyou.command.CommandType;
import com.belmerio.findyou.findme.client.WhiteList;
import com.belmerio.findyou.findme.regular.LocalRegular;
import com.belmerio.findyou.geofence.GeoFenceService;
import com.belmerio.findyou.track.Track;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The target phone answering commands that come by SMS, and the requester taking in the replies.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsCommandReceiverTest {
	private static final String REQUESTER = "+8613800138000";

	private Application app;
	private LocationManager locationManager;
	private final List<String> replies = new ArrayList<String>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		WhiteList w = new WhiteList();
		w.setNumber("13800138000");
		w.setPartialMatch(true);
		w.insert(app);
	}

	/**
	 * An SMS_RECEIVED broadcast with a GSM SMS-DELIVER PDU (7-bit text) for each part of the message.
	 */
	private void receive(String from, String... parts) {
		Object[] pdus = new Object[parts.length];
		for (int k = 0; k < parts.length; k++) {
			pdus[k] = pdu(from, parts[k]);
		}
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		intent.putExtra("pdus", pdus);
		app.sendBroadcast(intent);
		idle();
	}

	private static byte[] pdu(String from, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		String digits = from.substring(1);
		pdu.write(0x00); // no SMSC
		pdu.write(0x04); // SMS-DELIVER
		pdu.write(digits.length());
		pdu.write(0x91); // international number
		for (int i = 0; i < digits.length(); i += 2) {
			int high = (i + 1 < digits.length()) ? digits.charAt(i + 1) - '0' : 0x0F;
			pdu.write((high << 4) | (digits.charAt(i) - '0'));
		}
		pdu.write(0x00); // protocol id
		pdu.write(0x00); // 7-bit default alphabet
		pdu.write(new byte[] { 0x62, 0x21, (byte) 0x81, 0x01, 0x00, 0x00, 0x00 }, 0, 7); // 26-12-18 10:00:00
		pdu.write(text.length());
		int bits = 0, acc = 0;
		for (int i = 0; i < text.length(); i++) {
			acc |= (text.charAt(i) & 0x7F) << bits;
			bits += 7;
			while (bits >= 8) {
				pdu.write(acc & 0xFF);
				acc >>>= 8;
				bits -= 8;
			}
		}
		if (bits > 0) {
			pdu.write(acc & 0xFF);
		}
		return pdu.toByteArray();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The last text sent since the last call, checked to go to the requester; null if none.
	 */
	private String sent() {
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		ShadowSmsManager.TextSmsParams p = sms.getLastSentTextMessageParams();
		if (p == null) {
			return null;
		}
		sms.clearLastSentTextMessageParams();
		assertEquals(REQUESTER, p.getDestinationAddress());
		return p.getText();
	}

	private void fix(double lat, double lng, String provider) {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setAccuracy(12);
		l.setTime(System.currentTimeMillis());
		shadowOf(locationManager).simulateLocation(l);
		idle();
	}

	private static LocationRecord reply(String text) {
		assertTrue(text, text.startsWith("FindMe:"));
		LocationRecord r = new LocationRecord();
		assertTrue(text, r.parseFormatted(text.substring("FindMe:".length())));
		return r;
	}

	@Test
	public void aLocationCommandIsAnsweredWithAFixEveryInterval() {
		receive(REQUESTER, new LocationCommand(null, 2, 60000, 600000, false).toText());
		fix(39.915, 116.404, LocationManager.NETWORK_PROVIDER);
		LocationRecord r = reply(sent());
		assertTrue(r.isRegularFormat());
		assertEquals(39.915, r.getLatitude(), 1e-6);
		assertEquals(116.404, r.getLongitude(), 1e-6);

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		fix(39.916, 116.405, LocationManager.GPS_PROVIDER);
		assertEquals(39.916, reply(sent()).getLatitude(), 1e-6);
	}

	@Test
	public void noProviderAndNoFixInTimeAreAnsweredWithLnfAndTot() {
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		receive(REQUESTER, new LocationCommand(null, 1, 60000, 600000, true).toText());
		LocationRecord r = reply(sent());
		assertTrue(r.isLnf());
		assertFalse(r.isGenerated()); // GPS off
		assertTrue(r.isEncrypted()); // network on

		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		receive(REQUESTER, new LocationCommand(null, 1, 60000, 600000, true).toText());
		fix(39.9, 116.4, LocationManager.NETWORK_PROVIDER); // exact: the network fix does not count
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertTrue(reply(sent()).isTot());
	}

	@Test
	public void otherSendersAndOtherTextsAreLeftAlone() {
		receive("+8613900139000", new DialCommand(null).toText());
		receive("+8613900139000", new LocationCommand(null, 1, 60000, 600000, false).toText());
		receive(REQUESTER, "FindYou soon? Call me at 8");
		fix(39.915, 116.404, LocationManager.NETWORK_PROVIDER);

		assertNull(sent());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void callBackAndShoutCallTheRequester() {
		receive(REQUESTER, new DialCommand(null).toText());
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + REQUESTER, call.getDataString());
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		assertFalse(audio.isSpeakerphoneOn());

		receive(REQUESTER, new CallCommand(null).toText());
		call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + REQUESTER, call.getDataString());
		assertTrue(audio.isSpeakerphoneOn());
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
				audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
	}

	@Test
	public void aRegularCommandIsKeptAnsweredAtItsTimeAndRemovedOnRequest() {
		boolean[] everyDay = { true, true, true, true, true, true, true };
		RegularCommand regular = new RegularCommand(null, "r42", false, 0, 0, 0, everyDay, 7, 30, false);
		receive(REQUESTER, regular.toText());

		List<LocalRegular> kept = LocalRegular.findAll(app);
		assertEquals(1, kept.size());
		assertEquals(REQUESTER, kept.get(0).getRequester());
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertEquals(regular.getNextTime(System.currentTimeMillis()), alarm.getTriggerAtMs());

		// the alarm goes off: one location reply, and the next day is armed
		Intent due = shadowOf(alarm.operation).getSavedIntent();
		app.sendBroadcast(due);
		idle();
		fix(39.915, 116.404, LocationManager.NETWORK_PROVIDER);
		assertTrue(reply(sent()).isRegularFormat());
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());

		receive(REQUESTER, new RegularCommand(null, "r42", true, 0, 0, 0, null, 0, 0, false).toText());
		assertTrue(LocalRegular.findAll(app).isEmpty());
		assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
	}

	@Test
	public void aFenceCommandStartsTheWatchOfItsFence() {
		// a polygon of 12 points does not fit one SMS: the requester sends it in parts
		List<LatLng> points = new ArrayList<LatLng>();
		for (int i = 0; i < 12; i++) {
			points.add(new LatLng(39.9 + 0.01 * Math.sin(i * Math.PI / 6), 116.4 + 0.01 * Math.cos(i * Math.PI / 6)));
		}
		CommandType.GEO_FENCE.sendSms(app, "13900139000", 1000L, new GeoFenceCommand(null, 5, 2, 90, 1, 0, points), null);
		receive(REQUESTER, shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts()
				.toArray(new String[0]));
		Intent watch = shadowOf(app).getNextStartedService();
		assertEquals(GeoFenceService.class.getName(), watch.getComponent().getClassName());
		assertEquals(REQUESTER, watch.getStringExtra(GeoFenceService.EXTRA_OWNER));
		assertEquals(5, watch.getIntExtra(GeoFenceService.EXTRA_FENCE_ID, -1));
		assertEquals(90, watch.getIntExtra(GeoFenceService.EXTRA_DURATION, -1));
		assertEquals(12, watch.getDoubleArrayExtra(GeoFenceService.EXTRA_LATITUDES).length);
	}

	@Test
	public void aFindMeReplyIsSavedAsATrackOfTheAddressWithANotification() {
		Address a = new Address();
		a.setNumber("13800138000");
		a.save(app);
		receive(REQUESTER, "FindMe:1;5;2#116.404;39.915;1766052000000;gps");

		List<Track> tracks = Track.loadAll(app, "13800138000");
		assertEquals(1, tracks.size());
		assertEquals(1, tracks.get(0).getStatus());
		assertEquals(5, tracks.get(0).getGeoFenceId());
		assertEquals(2, tracks.get(0).getTimes());
		assertEquals("116.404;39.915;1766052000000;gps", tracks.get(0).getTrack());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());

		// with the setting off: saved, no notification
		nm.cancelAll();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean(app.getString(R.string.key_receive_track_received_notification), false).commit();
		receive(REQUESTER, "FindMe:LNF;1766052000000;0;1");
		assertEquals(2, Track.loadAll(app, "13800138000").size());
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
	}
}
