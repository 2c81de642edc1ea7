package com.belmerio.findyou.findme.commandhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CommandFactoryTest {

	@Test
	public void everyKindIsReadBackFromItsText() {
		Command[] commands = {
				new LocationCommand("1", 3, 60000, 600000, true),
				new RegularCommand("1", "r1766", false, 2026, 12, 18, null, 8, 5, true),
				new RegularCommand("1", "r9", true, 0, 0, 0,
						new boolean[] { false, true, true, false, false, false, true }, 23, 59, false),
				new DialCommand("1"),
				new CallCommand("1"),
				new GeoFenceCommand("1", 5, 2, 1440, 1, 0, Arrays.asList(new LatLng(39.915, 116.404),
						new LatLng(39.9162345, 116.40312), new LatLng(-33.2, -70.5))),
				new GeoFenceCommand("1", 7, 1, 60, 2, 150.5, Arrays.asList(new LatLng(39.915, 116.404))) };
		for (Command c : commands) {
			String text = c.toText();
			assertTrue(text, text.length() <= 160 && text.matches("[A-Za-z0-9:;=,./-]+"));
			assertEquals(text, c, CommandFactory.createCommand("1", text));
		}
		RegularCommand r = (RegularCommand) CommandFactory.createCommand("1",
				"FindYou:REG;id=r9;remove=1;week=0110001;time=23:59;exact=0");
		assertEquals("r9", r.getRegularId());
		assertTrue(r.isRemoveRequest());
		assertEquals(0, r.getYear());
		assertEquals(23, r.getHour());
		GeoFenceCommand g = (GeoFenceCommand) CommandFactory.createCommand("1", commands[5].toText());
		assertEquals(39.916235, g.getPoints().get(1).latitude, 1e-9);
		assertEquals(-70.5, g.getPoints().get(2).longitude, 1e-9);
	}

	@Test
	public void otherTextsAreNoCommands() {
		assertNull(CommandFactory.createCommand("1", null));
		assertNull(CommandFactory.createCommand("1", "Hello, see you at 8"));
		assertNull(CommandFactory.createCommand("1", "FindMe:116.4;39.9;1000;gps"));
		assertNull(CommandFactory.createCommand("1", "FindYou:LOC;times=x;interval=1;timeout=1;exact=1"));
		assertNull(CommandFactory.createCommand("1", "FindYou:FENCE;id=5;status=1"));
		assertNull(CommandFactory.createCommand("1", "FindYou:JUMP"));
	}

	private static long at(int year, int month, int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, minute);
		return c.getTimeInMillis();
	}

	@Test
	public void aScheduleIsDueAtItsDateOrItsNextWeekday() {
		RegularCommand date = new RegularCommand("1", "a", false, 2026, 12, 18, null, 8, 30, false);
		assertEquals(at(2026, 12, 18, 8, 30), date.getNextTime(at(2026, 12, 18, 8, 29)));
		assertEquals(-1, date.getNextTime(at(2026, 12, 18, 8, 30)));

		// 2026-12-18 is a Friday; Monday and Friday are chosen
		boolean[] week = { false, true, false, false, false, true, false };
		RegularCommand weekly = new RegularCommand("1", "b", false, 0, 0, 0, week, 8, 30, false);
		assertEquals(at(2026, 12, 18, 8, 30), weekly.getNextTime(at(2026, 12, 18, 7, 0)));
		assertEquals(at(2026, 12, 21, 8, 30), weekly.getNextTime(at(2026, 12, 18, 8, 30)));
		assertEquals(at(2026, 12, 25, 8, 30), weekly.getNextTime(at(2026, 12, 21, 9, 0)));
		assertEquals(-1, new RegularCommand("1", "c", false, 0, 0, 0, new boolean[7], 8, 30, false)
				.getNextTime(at(2026, 12, 18, 7, 0)));
		assertFalse(new RegularCommand("1", "a", true, 0, 0, 0, week, 8, 30, false).isWithinDuration(0));
	}
}
