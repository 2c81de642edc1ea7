package com.belmerio.findyou.command;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.commandhandler.RegularCommand;
import com.belmerio.findyou.settings.MapPrefs;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Asks for a regular location schedule: one date or a set of weekdays, then a time, then how to
 * send it.
 */
class RegularCommandPicker implements DialogInterface.OnClickListener, DialogInterface.OnMultiChoiceClickListener,
		DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
	
	private final Activity activity;
	private final String number;
	private int year;
	private int month;
	private int day;
	// [0] is Sunday
	private final boolean[] weekdays = new boolean[7];
	
	RegularCommandPicker(Activity activity, String number) {
		this.activity = activity;
		this.number = number;
	}
	
	void show() {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.regular_choose_days)
				.setItems(new String[] {activity.getString(R.string.regular_on_date), activity.getString(R.string.regular_every_week)}, this)
				.show();
	}
	
	/**
	 * Item 0 picks a date, item 1 the weekdays; the weekday dialog's OK goes on to the time.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Calendar now = Calendar.getInstance();
		if (0 == which) {
			new DatePickerDialog(activity, this, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
					now.get(Calendar.DAY_OF_MONTH)).show();
		} else if (1 == which) {
			String[] names = Arrays.copyOfRange(new DateFormatSymbols().getWeekdays(), Calendar.SUNDAY, Calendar.SATURDAY + 1);
			new AlertDialog.Builder(activity)
					.setTitle(R.string.regular_week)
					.setMultiChoiceItems(names, weekdays, this)
					.setPositiveButton(android.R.string.ok, this)
					.setNegativeButton(android.R.string.cancel, null)
					.show();
		} else if (DialogInterface.BUTTON_POSITIVE == which) {
			showTimePicker();
		}
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		weekdays[which] = isChecked;
	}
	
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		this.year = year;
		this.month = monthOfYear + 1;
		this.day = dayOfMonth;
		showTimePicker();
	}
	
	private void showTimePicker() {
		Calendar now = Calendar.getInstance();
		new TimePickerDialog(activity, this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
	}
	
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		RegularCommand command = new RegularCommand(number, String.valueOf(System.currentTimeMillis()), false,
				year, month, day, weekdays, hourOfDay, minute, MapPrefs.isRequireExactLocation(activity));
		CommandSender.chooseSendType(activity, CommandType.RETURN_LOCATION_REGULAR, number, command);
	}
}
