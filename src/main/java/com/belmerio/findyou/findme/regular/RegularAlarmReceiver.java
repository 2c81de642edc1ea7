package com.belmerio.findyou.findme.regular;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belmerio.findyou.findme.commandhandler.LocationCommand;
import com.belmerio.findyou.findme.commandhandler.RegularCommand;
import com.belmerio.findyou.settings.MapPrefs;

/**
 * Woken by AlarmManager at a kept schedule's due time: returns the location once to its requester
 * and arms the next due time, or drops the schedule when it has none left.
 */
public class RegularAlarmReceiver extends BroadcastReceiver {
	private static final String TAG = RegularAlarmReceiver.class.getSimpleName();
	static final String EXTRA_REGULAR_ID = "local_regular_id";

	@Override
	public void onReceive(Context context, Intent intent) {
		Context app = context.getApplicationContext();
		LocalRegular regular = LocalRegular.findById(app, intent.getIntExtra(EXTRA_REGULAR_ID, -1));
		RegularCommand command = (regular == null) ? null : regular.getCommand();
		if (command == null) {
			return;
		}
		Log.d(TAG, "due: " + regular);
		new LocationCommand(regular.getRequester(), 1, 0, MapPrefs.getCommandTimeOut(app) * 60000L,
				command.isExactLocationRequired()).execute(app);
		if (!arm(app, regular)) {
			regular.delete(app);
		}
	}

	/**
	 * Sets the alarm for the schedule's next due time.
	 * 
	 * @return false when it has none
	 */
	public static boolean arm(Context context, LocalRegular regular) {
		RegularCommand command = regular.getCommand();
		long next = (command == null) ? -1 : command.getNextTime(System.currentTimeMillis());
		if (next < 0) {
			return false;
		}
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, next, newAlarmIntent(context, regular));
		return true;
	}

	public static void cancel(Context context, LocalRegular regular) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(newAlarmIntent(context, regular));
	}

	private static PendingIntent newAlarmIntent(Context context, LocalRegular regular) {
		Intent intent = new Intent(context, RegularAlarmReceiver.class);
		intent.putExtra(EXTRA_REGULAR_ID, regular.getId());
		return PendingIntent.getBroadcast(context, regular.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
	}
}
