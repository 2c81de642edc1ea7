package com.belmerio.findyou.findme.commandhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CommandFactoryTest {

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
	}
}
