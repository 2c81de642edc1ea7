package com.belmerio.findyou.command;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;

import com.belmerio.androidUtils.mail.MailConfig;
import com.belmerio.androidUtils.mail.MailHandler;
import com.belmerio.androidUtils.mail.MailUtils;
import com.belmerio.findyou.R;
import com.belmerio.findyou.address.Address;
import com.belmerio.findyou.email.MyEmailSettingActivity;
import com.belmerio.findyou.findme.commandhandler.Command;
import com.belmerio.findyou.findme.commandhandler.RegularCommand;

import java.util.ArrayList;

/**
 * The kinds of command a requester sends, each with the code that rides in the result intents and
 * the description shown in the result toasts. A command goes out by SMS, with the sent and
 * delivery PendingIntents of SmsCommandIntents, or by e-mail through the own mail account, with
 * its result broadcast through EmailCommandIntents.
 */
public enum CommandType {
	RETURN_LOCATION("1", R.string.command_return_location),
	RETURN_LOCATION_REGULAR("2", R.string.command_return_location_regular),
	DIAL("3", R.string.command_call_back),
	CALL("4", R.string.command_shout_to),
	GEO_FENCE("5", R.string.command_add_fence);
	
	static final String TAG = CommandType.class.getSimpleName();
	
	private final String code;
	private final int descResId;
	
	private CommandType(String code, int descResId) {
		this.code = code;
		this.descResId = descResId;
	}
	
	public String getCode() {
		return code;
	}
	
	/**
	 * A regular command that is a remove request is described as the cancel.
	 */
	public String getDescription(Context context, Command command) {
		if (command instanceof RegularCommand && ((RegularCommand) command).isRemoveRequest()) {
			return context.getString(R.string.command_return_location_cancel_regular);
		}
		return context.getString(descResId);
	}
	
	public void sendSms(Context context, String number, long time, Command command, Bundle bundle) {
		String text = command.toText();
		String desc = getDescription(context, command);
		Log.d(TAG, "send sms to " + number + ": " + text);
		
		SmsManager sms = SmsManager.getDefault();
		PendingIntent sent = SmsCommandIntents.newSmsSentIntent(context, time, number, text, desc, code, bundle);
		PendingIntent delivery = SmsCommandIntents.newSmsDeliveryIntent(context, time, number, text, desc, code, bundle);
		// A text longer than one SMS (a polygon fence of many points) goes as one long message in
		// parts of 153 characters, the room beside a part's header; only its last part reports.
		if (text.length() > SmsMessage.MAX_USER_DATA_SEPTETS) {
			ArrayList<String> parts = new ArrayList<String>();
			ArrayList<PendingIntent> sents = new ArrayList<PendingIntent>();
			ArrayList<PendingIntent> deliveries = new ArrayList<PendingIntent>();
			for (int i = 0; i < text.length(); i += SmsMessage.MAX_USER_DATA_SEPTETS_WITH_HEADER) {
				boolean last = i + SmsMessage.MAX_USER_DATA_SEPTETS_WITH_HEADER >= text.length();
				parts.add(text.substring(i, last ? text.length() : i + SmsMessage.MAX_USER_DATA_SEPTETS_WITH_HEADER));
				sents.add(last ? sent : null);
				deliveries.add(last ? delivery : null);
			}
			sms.sendMultipartTextMessage(number, null, parts, sents, deliveries);
		} else {
			sms.sendTextMessage(number, null, text, sent, delivery);
		}
	}
	
	/**
	 * Result 2 is broadcast when the own mail account is not set up, 3 when the number has no
	 * e-mail address; otherwise the mail goes out and MailCommandCallback reports 1 or 0.
	 */
	public void sendMail(Context context, String number, long time, Command command, Bundle bundle) {
		String text = command.toText();
		String desc = getDescription(context, command);
		
		MailConfig config = MyEmailSettingActivity.getMailConfig(context);
		if (config == null) {
			handleMailResult(context, number, time, text, desc, 2, bundle);
			return;
		}
		
		String to = Address.findEmail(context, number);
		if (to == null || to.trim().length() == 0) {
			handleMailResult(context, number, time, text, desc, 3, bundle);
			return;
		}
		
		Log.d(TAG, "send mail to " + to + ": " + text);
		config.setTo(to);
		config.setSubject(context.getString(R.string.command_mail_subject));
		config.setBody(text);
		
		MailHandler handler = new MailHandler();
		handler.setConfig(config);
		handler.setListener(new MailCommandCallback(this, context, number, time, text, desc, bundle));
		MailUtils.sendMail(handler, false);
	}
	
	void handleMailResult(Context context, String address, long time, String command, String desc, int result, Bundle bundle) {
		context.sendBroadcast(EmailCommandIntents.newEmailSentIntent(context, time, address, command, desc, code, result, bundle));
	}
}
