package com.belmerio.findyou.findme.commandhandler;

import android.content.Context;

import com.belmerio.findyou.findme.regular.LocalRegular;
import com.belmerio.findyou.findme.regular.RegularAlarmReceiver;

import java.util.Calendar;

/**
 * Regular return location: the target phone keeps the schedule and returns its location at each
 * due time, on one date (year above 0) or on the chosen weekdays. A remove request drops the
 * schedule with the same regular id from the same requester.
 * Text: FindYou:REG;id=ID;remove=0;date=2026-12-18;week=0111110;time=08:30;exact=1
 * (date is written only when year is above 0; week starts on Sunday).
 */
public class RegularCommand extends Command {
	static final String KIND = "REG";

	private final String regularId;
	private final boolean removeRequest;
	private final int year;
	private final int month;
	private final int day;
	private final boolean[] weekdays;
	private final int hour;
	private final int minute;
	private final boolean exact;

	/**
	 * @param month 1..12
	 * @param weekdays length 7, [0] is Sunday
	 */
	public RegularCommand(String address, String regularId, boolean removeRequest, int year, int month, int day,
			boolean[] weekdays, int hour, int minute, boolean exact) {
		super(address);
		this.regularId = regularId;
		this.removeRequest = removeRequest;
		this.year = year;
		this.month = month;
		this.day = day;
		this.weekdays = new boolean[7];
		if (weekdays != null) {
			System.arraycopy(weekdays, 0, this.weekdays, 0, Math.min(7, weekdays.length));
		}
		this.hour = hour;
		this.minute = minute;
		this.exact = exact;
	}

	public String getRegularId() {
		return regularId;
	}

	public boolean isRemoveRequest() {
		return removeRequest;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public boolean[] getWeekdays() {
		return weekdays.clone();
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public boolean isExactLocationRequired() {
		return exact;
	}

	/**
	 * The chosen weekdays' short names, Sunday first, separated by spaces.
	 */
	public String getWeekdayNames(Context context) {
		String[] names = java.text.DateFormatSymbols.getInstance().getShortWeekdays();
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 7; i++) {
			if (weekdays[i]) {
				if (b.length() > 0) {
					b.append(" ");
				}
				// DateFormatSymbols counts Calendar.SUNDAY (1) .. Calendar.SATURDAY (7).
				b.append(names[Calendar.SUNDAY + i]);
			}
		}
		return b.toString();
	}

	@Override
	public String toText() {
		StringBuilder b = begin(KIND);
		field(b, "id", regularId);
		field(b, "remove", removeRequest ? 1 : 0);
		if (year > 0) {
			field(b, "date", year + "-" + month + "-" + day);
		}
		StringBuilder week = new StringBuilder(7);
		for (boolean d : weekdays) {
			week.append(d ? '1' : '0');
		}
		field(b, "week", week);
		field(b, "time", (hour < 10 ? "0" : "") + hour + ":" + (minute < 10 ? "0" : "") + minute);
		field(b, "exact", exact ? 1 : 0);
		return b.toString();
	}

	/**
	 * The time is ignored: a remove request is never in force, a date schedule is while its time
	 * is still ahead, a weekday schedule always is.
	 */
	@Override
	public boolean isWithinDuration(long time) {
		if (removeRequest) {
			return false;
		}
		long now = System.currentTimeMillis();
		if (year > 0) {
			return getNextTime(now - 1) >= now;
		}
		return true;
	}

	/**
	 * The first due time after the given time, or -1 when there is none: the date's time for a date
	 * schedule, else the next chosen weekday at hour:minute.
	 */
	public long getNextTime(long after) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(after);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		if (year > 0) {
			c.set(year, month - 1, day);
			return c.getTimeInMillis() > after ? c.getTimeInMillis() : -1;
		}
		for (int i = 0; i < 8; i++) {
			if (weekdays[c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY] && c.getTimeInMillis() > after) {
				return c.getTimeInMillis();
			}
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return -1;
	}

	/**
	 * Drops the kept schedule with this regular id from this requester, then, unless this is a
	 * remove request, keeps this one and arms its next due time.
	 */
	@Override
	public void execute(Context context) {
		Context app = context.getApplicationContext();
		for (LocalRegular old : LocalRegular.find(app, getAddress(), regularId)) {
			RegularAlarmReceiver.cancel(app, old);
			old.delete(app);
		}
		if (!removeRequest && new LocalRegular(this, System.currentTimeMillis()).insert(app)) {
			for (LocalRegular kept : LocalRegular.find(app, getAddress(), regularId)) {
				if (!RegularAlarmReceiver.arm(app, kept)) {
					kept.delete(app);
				}
			}
		}
	}
}
