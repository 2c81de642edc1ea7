package com.belmerio.findyou.findme.commandhandler;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsMessage;
import android.util.Log;

import com.belmerio.androidUtils.phone.PhoneUtils;
import com.belmerio.androidUtils.sms.SmsUtils;
import com.belmerio.findyou.MainActivity;
import com.belmerio.findyou.R;
import com.belmerio.findyou.address.Address;
import com.belmerio.findyou.findme.client.AddressChecker;
import com.belmerio.findyou.settings.MapPrefs;
import com.belmerio.findyou.track.Track;

import java.util.List;

/**
 * Takes in every SMS (declared in the manifest for SMS_RECEIVED). A command from a white-listed
 * number is carried out; a reply that starts with "FindMe" is saved as a Track of its number; any
 * other SMS is left alone.
 */
public class SmsCommandReceiver extends BroadcastReceiver {
	private static final String TAG = SmsCommandReceiver.class.getSimpleName();
	/** The start of every reply from a target phone, followed by one separator character. */
	public static final String REPLY_KEY = "FindMe";
	public static final String REPLY_SEPARATOR = ":";

	@Override
	public void onReceive(Context context, Intent intent) {
		SmsMessage[] messages = SmsUtils.getSmsMessages(intent);
		if (messages == null || messages.length == 0) {
			return;
		}
		// The parts of one long message come in one broadcast.
		String sender = messages[0].getOriginatingAddress();
		long time = messages[0].getTimestampMillis();
		StringBuilder body = new StringBuilder();
		for (SmsMessage m : messages) {
			body.append(m.getMessageBody());
		}
		String text = body.toString();
		Context app = context.getApplicationContext();

		if (text.startsWith(REPLY_KEY)) {
			saveTrack(app, sender, text, time);
			return;
		}
		Command command = CommandFactory.createCommand(sender, text);
		if (command != null && AddressChecker.isRegistered(app, sender)) {
			Log.d(TAG, "command from " + sender + ": " + text);
			command.execute(app);
		}
	}

	private void saveTrack(Context context, String sender, String text, long time) {
		Track track = new Track();
		track.setSimple(true);
		track.setNumber(findNumber(context, sender));
		track.setReceivedTime(time);
		try {
			track.setTrack(text.substring(REPLY_KEY.length() + 1));
		} catch (RuntimeException e) {
			Log.d(TAG, "not a reply: " + text);
			return;
		}
		if (track.save(context) && MapPrefs.isReceiveTrackNotification(context)) {
			notifyTrack(context, track.getNumber());
		}
	}

	/**
	 * The number as the address book keeps it, so that the tracks are found under it; else the
	 * sender's own.
	 */
	private static String findNumber(Context context, String sender) {
		String local = PhoneUtils.stripCountryCodes(sender);
		List<Address> addresses = new Address().queryAddresses(context, null);
		if (addresses != null) {
			for (Address a : addresses) {
				if (a.getNumber() != null && local.equals(PhoneUtils.stripCountryCodes(a.getNumber().trim()))) {
					return a.getNumber();
				}
			}
		}
		return sender;
	}

	private static void notifyTrack(Context context, String number) {
		String name = Address.findDisplayName(context, number);
		Intent open = new Intent(context, MainActivity.class);
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(context.getString(R.string.track_received_title))
				.setContentText(context.getString(R.string.track_received_text,
						(name == null || name.length() == 0) ? number : name))
				.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_CANCEL_CURRENT))
				.setAutoCancel(true);
		String audio = MapPrefs.getTrackNotificationAudio(context);
		if (audio != null && audio.length() > 0) {
			builder.setSound(Uri.parse(audio));
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(number.hashCode(), builder.getNotification());
	}
}
