package com.belmerio.findyou.command;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.commandhandler.CallCommand;
import com.belmerio.findyou.findme.commandhandler.Command;
import com.belmerio.findyou.findme.commandhandler.DialCommand;
import com.belmerio.findyou.findme.commandhandler.LocationCommand;
import com.belmerio.findyou.settings.MapPrefs;

/**
 * The main menu's commands to the current number. Each asks whether to send by SMS or e-mail.
 */
public class CommandSender {
	
	public static void sendReturnLocation(Activity activity, String number) {
		if (isNumberSet(activity, number)) {
			Command command = new LocationCommand(number,
					MapPrefs.getReturnLocationTimes(activity),
					MapPrefs.getReturnLocationInterval(activity) * 60000L,
					MapPrefs.getCommandTimeOut(activity) * 60000L,
					MapPrefs.isRequireExactLocation(activity));
			chooseSendType(activity, CommandType.RETURN_LOCATION, number, command);
		}
	}
	
	public static void sendRegularLocation(Activity activity, String number) {
		if (isNumberSet(activity, number)) {
			new RegularCommandPicker(activity, number).show();
		}
	}
	
	public static void sendCallBack(Activity activity, String number) {
		if (isNumberSet(activity, number)) {
			chooseSendType(activity, CommandType.DIAL, number, new DialCommand(number));
		}
	}
	
	public static void sendShout(Activity activity, String number) {
		if (isNumberSet(activity, number)) {
			chooseSendType(activity, CommandType.CALL, number, new CallCommand(number));
		}
	}
	
	static void chooseSendType(Activity activity, CommandType type, String number, Command command) {
		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.send_by) + " (" + type.getDescription(activity, command) + ")")
				.setItems(new String[] {activity.getString(R.string.send_by_sms), activity.getString(R.string.send_by_email)},
						new SendTypeListener(activity, type, number, command))
				.show();
	}
	
	private static boolean isNumberSet(Activity activity, String number) {
		if (number == null || number.trim().length() == 0) {
			Toast.makeText(activity, R.string.no_target_number, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
}
