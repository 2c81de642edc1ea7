package com.belmerio.findyou.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.baidu.mapapi.model.LatLng;
import com.belmerio.findyou.R;
import com.belmerio.findyou.address.Address;
import com.belmerio.findyou.findme.commandhandler.CallCommand;
import com.belmerio.findyou.findme.commandhandler.Command;
import com.belmerio.findyou.findme.commandhandler.CommandFactory;
import com.belmerio.findyou.findme.commandhandler.DialCommand;
import com.belmerio.findyou.findme.commandhandler.GeoFenceCommand;
import com.belmerio.findyou.findme.commandhandler.LocationCommand;
import com.belmerio.findyou.findme.commandhandler.RegularCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommandRulesTest {

	private static final String NUMBER = "13800000001";

	private static <T extends Command> T readBack(T command) {
		String text = command.toText();
		assertTrue(text, text.length() <= 160 && text.matches("\\p{ASCII}+"));
		@SuppressWarnings("unchecked")
		T read = (T) CommandFactory.createCommand(NUMBER, text);
		assertEquals(command, read);
		return read;
	}

	@Test
	public void everyKindIsReadBackWithItsParameters() {
		LocationCommand loc = readBack(new LocationCommand(NUMBER, 5, 120000L, 600000L, true));
		assertEquals(5, loc.getTimes());
		assertEquals(120000L, loc.getIntervalMillis());
		assertEquals(600000L, loc.getTimeoutMillis());
		assertTrue(loc.isExactLocationRequired());

		RegularCommand date = readBack(new RegularCommand(NUMBER, "1766000000000", false, 2027, 3, 9, new boolean[7], 7, 5, false));
		assertEquals("1766000000000", date.getRegularId());
		assertEquals(2027, date.getYear());
		assertEquals(3, date.getMonth());
		assertEquals(9, date.getDay());
		assertEquals(7, date.getHour());
		assertEquals(5, date.getMinute());
		assertFalse(date.isExactLocationRequired() || date.isRemoveRequest());

		boolean[] days = {true, false, false, true, false, false, true};
		RegularCommand week = readBack(new RegularCommand(NUMBER, "42", false, 0, 0, 0, days, 23, 59, true));
		assertTrue(Arrays.equals(days, week.getWeekdays()));
		assertTrue(week.getYear() <= 0 && week.isExactLocationRequired());

		RegularCommand remove = readBack(new RegularCommand(NUMBER, "42", true, 0, 0, 0, new boolean[7], 0, 0, false));
		assertTrue(remove.isRemoveRequest());
		assertEquals("42", remove.getRegularId());

		assertTrue(readBack(new DialCommand(NUMBER)) instanceof DialCommand);
		assertTrue(readBack(new CallCommand(NUMBER)) instanceof CallCommand);

		List<LatLng> points = Arrays.asList(new LatLng(39.915123, 116.404456), new LatLng(39.9, 116.41), new LatLng(39.89, 116.39));
		GeoFenceCommand fence = readBack(new GeoFenceCommand(NUMBER, 7, 2, 1590, 1, 0, points));
		assertEquals(7, fence.getRequestGeoFenceId());
		assertEquals(2, fence.getRequestStatus());
		assertEquals(1590, fence.getDurationMins());
		assertEquals(1, fence.getFenceType());
		assertEquals(3, fence.getPoints().size());
		assertEquals(39.915123, fence.getPoints().get(0).latitude, 1e-6);
		assertEquals(116.39, fence.getPoints().get(2).longitude, 1e-6);
		GeoFenceCommand circle = readBack(new GeoFenceCommand(NUMBER, 8, 1, 60, 2, 250.5, points.subList(0, 1)));
		assertEquals(250.5, circle.getRadius(), 1e-9);
	}

	@Test
	public void isWithinDurationFollowsEachKind() {
		long now = System.currentTimeMillis();
		LocationCommand loc = new LocationCommand(NUMBER, 3, 60000L, 600000L, false);
		assertTrue(loc.isWithinDuration(now - 700000L));  // ends 2 * 1 min + 10 min after the start
		assertFalse(loc.isWithinDuration(now - 730000L));

		GeoFenceCommand fence = new GeoFenceCommand(NUMBER, 1, 1, 30, 2, 100, Arrays.asList(new LatLng(39.9, 116.4)));
		assertTrue(fence.isWithinDuration(now - 29 * 60000L));
		assertFalse(fence.isWithinDuration(now - 31 * 60000L));

		assertFalse(new DialCommand(NUMBER).isWithinDuration(now));
		assertFalse(new CallCommand(NUMBER).isWithinDuration(now));

		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		RegularCommand ahead = new RegularCommand(NUMBER, "1", false, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH), new boolean[7], 8, 0, false);
		assertTrue(ahead.isWithinDuration(now));
		c.add(Calendar.DAY_OF_MONTH, -2);
		RegularCommand past = new RegularCommand(NUMBER, "1", false, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH), new boolean[7], 8, 0, false);
		assertFalse(past.isWithinDuration(now));
		boolean[] monday = {false, true, false, false, false, false, false};
		assertTrue(new RegularCommand(NUMBER, "1", false, 0, 0, 0, monday, 8, 0, false).isWithinDuration(0));
		assertFalse(new RegularCommand(NUMBER, "1", true, 0, 0, 0, monday, 8, 0, false).isWithinDuration(0));
	}

	private static int mailResult(Application app) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Intent i : shadowOf(app).getBroadcastIntents()) {
				if ("com.belmerio.findyou.command.EMAIL_CMD_SENT".equals(i.getAction())) {
					assertEquals(CommandType.DIAL.getCode(), i.getStringExtra("cmd_code_extra"));
					assertEquals(new DialCommand(NUMBER).toText(), i.getStringExtra("cmd_cmd_extra"));
					shadowOf(app).clearBroadcastIntents();
					return i.getIntExtra("cmd_result_extra", -1);
				}
			}
			Thread.sleep(20);
		}
		return -1;
	}

	@Test
	public void mailResultCodes() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// 2: no own mail account
		CommandType.DIAL.sendMail(app, NUMBER, 1000L, new DialCommand(NUMBER), null);
		assertEquals(2, mailResult(app));

		int closedPort;
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString(app.getString(R.string.key_email_smtp_host), "127.0.0.1")
				.putString(app.getString(R.string.key_email_smtp_port), String.valueOf(closedPort))
				.putString(app.getString(R.string.key_email_from), "me@example.com").commit();
		// 3: the number has no e-mail address
		CommandType.DIAL.sendMail(app, NUMBER, 1000L, new DialCommand(NUMBER), null);
		assertEquals(3, mailResult(app));

		Address address = new Address();
		address.setNumber(NUMBER);
		address.setEmail("target@example.com");
		assertTrue(address.save(app));
		// 0: the mail server can't be reached
		CommandType.DIAL.sendMail(app, NUMBER, 1000L, new DialCommand(NUMBER), null);
		assertEquals(0, mailResult(app));
	}
}
