package com.belmerio.findyou.command;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class SmsCommandIntents {
	
	/**
	 * Extra keys must match those read by CommandSentReceiver.
	 */
	public static PendingIntent newSmsSentIntent(Context context, long time,
			String sentTo, String commandText, String desc,
			String commandCode, Bundle bundle) {
		
		Intent intent = new Intent("com.belmerio.findyou.command.SMS_CMD_SENT");
		intent.putExtra("cmd_time_extra", time);
		intent.putExtra("cmd_address_extra", sentTo);
		intent.putExtra("cmd_cmd_extra", commandText);
		intent.putExtra("cmd_desc_extra", desc);
		intent.putExtra("cmd_code_extra", commandCode);
		intent.putExtra("cmd_bundle_extra", bundle);
		
		// PendingIntent equality ignores extras, so the send time is the request code: each
		// command keeps its own PendingIntent, and FLAG_CANCEL_CURRENT replaces only a resend of
		// the same command.
		return PendingIntent.getBroadcast(context, (int) time, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	}
	
	public static PendingIntent newSmsDeliveryIntent(Context context,
			long time, String sentTo, String commandText, String desc,
			String commandCode, Bundle bundle) {
		
		Intent intent = new Intent("com.belmerio.findyou.command.SMS_CMD_DELIVERY");
		intent.putExtra("cmd_time_extra", time);
		intent.putExtra("cmd_address_extra", sentTo);
		intent.putExtra("cmd_cmd_extra", commandText);
		intent.putExtra("cmd_desc_extra", desc);
		intent.putExtra("cmd_code_extra", commandCode);
		intent.putExtra("cmd_bundle_extra", bundle);
		
		// The send time is the request code here too, so every command's delivery intent stays
		// valid.
		return PendingIntent.getBroadcast(context, (int) time, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	}
}
