package com.belmerio.findyou.command;

import static com.belmerio.findyou.location.MainScreens.idle;
import static com.belmerio.findyou.location.MainScreens.typeNumber;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmerio.findyou.MainActivity;
import com.belmerio.findyou.R;
import com.belmerio.findyou.address.Address;
import com.belmerio.findyou.email.MyEmailSettingActivity;
import com.belmerio.findyou.findme.commandhandler.CallCommand;
import com.belmerio.findyou.findme.commandhandler.CommandFactory;
import com.belmerio.findyou.findme.commandhandler.DialCommand;
import com.belmerio.findyou.findme.commandhandler.LocationCommand;
import com.belmerio.findyou.findme.commandhandler.RegularCommand;
import com.belmerio.findyou.location.MainScreens;
import com.belmerio.findyou.settings.MapPrefs;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The main menu's commands, sent to the number typed on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandSenderTest {
	static final String NUMBER = "13800138000";

	static MainActivity startWithNumber(boolean smsWarningAccepted) {
		MainActivity main = MainScreens.start();
		typeNumber(main, NUMBER);
		MapPrefs.setBooleanPrefById(main, R.string.key_accept_payment_for_sms_command, smsWarningAccepted);
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		return main;
	}

	/** Opens the menu item and picks the item of the latest list dialog (0 SMS, 1 e-mail). */
	public static void send(MainActivity main, int menuItem, int sendType) {
		shadowOf(main).clickMenuItem(menuItem);
		idle(100);
		if (menuItem == R.id.action_regular_location) {
			return;
		}
		pick(sendType);
	}

	static void pick(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle(100);
	}

	static TextSmsParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	static String latestToast() {
		if (ShadowToast.getLatestToast().getView() instanceof LinearLayout) {
			return ((TextView) ((LinearLayout) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	static void fire(Activity activity, android.app.PendingIntent intent, int resultCode) throws Exception {
		intent.send(activity, resultCode, null);
		idle(100);
	}

	@Test
	public void returnLocationBySmsAfterTheWarningThenSentAndDelivered() throws Exception {
		MainActivity main = startWithNumber(false);
		MapPrefs.setReturnLocationTimes(main, 4);
		MapPrefs.setReturnLocationInterval(main, 2);
		MapPrefs.setCommandTimeOut(main, 15);
		MapPrefs.setBooleanPrefById(main, R.string.key_require_exact_location, true);

		send(main, R.id.action_return_location, 0);
		assertEquals(null, lastSms());
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		((CheckBox) warning.findViewById(R.id.accept_from_now_on)).setChecked(true);
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);

		TextSmsParams sms = lastSms();
		assertEquals(NUMBER, sms.getDestinationAddress());
		LocationCommand command = (LocationCommand) CommandFactory.createCommand(NUMBER, sms.getText());
		assertEquals(4, command.getTimes());
		assertEquals(2 * 60000L, command.getIntervalMillis());
		assertEquals(15 * 60000L, command.getTimeoutMillis());
		assertTrue(command.isExactLocationRequired());

		fire(main, sms.getSentIntent(), SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertTrue(latestToast(), latestToast().startsWith(main.getString(R.string.command_sent_failed)));
		assertTrue(CommandSent.findDelivered(main, NUMBER).isEmpty());

		fire(main, sms.getSentIntent(), Activity.RESULT_OK);
		assertTrue(latestToast(), latestToast().startsWith(main.getString(R.string.command_sent_successful) + ": \"Return location\""));
		fire(main, sms.getDeliveryIntent(), Activity.RESULT_OK);
		assertTrue(latestToast().startsWith(main.getString(R.string.command_delivery_successful)));
		List<CommandSent> rows = CommandSent.findDelivered(main, NUMBER);
		assertEquals(1, rows.size());
		assertEquals(sms.getText(), rows.get(0).getCommand());
		fire(main, sms.getDeliveryIntent(), SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		assertTrue(latestToast().startsWith(main.getString(R.string.command_delivery_failed)));

		// accepted once: the next SMS goes out without the warning
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		send(main, R.id.action_return_location, 0);
		assertNotNull(lastSms());
	}

	@Test
	public void returnLocationByEmailThroughTheOwnAccount() throws Exception {
		GreenMail server = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
		server.start();
		try {
			MainActivity main = startWithNumber(false);
			MyEmailSettingActivity settings = Robolectric.setupActivity(MyEmailSettingActivity.class);
			((EditText) settings.findViewById(R.id.email_smtp_host)).setText("127.0.0.1");
			((EditText) settings.findViewById(R.id.email_smtp_port)).setText(String.valueOf(server.getSmtp().getPort()));
			((EditText) settings.findViewById(R.id.email_from)).setText("me@example.com");
			settings.findViewById(R.id.save_email_settings).performClick();
			Address target = Address.findByNumber(main, NUMBER);
			target.setEmail("target@example.com");
			assertTrue(target.update(main));

			send(main, R.id.action_return_location, 1);
			assertTrue(server.waitForIncomingEmail(5000, 1));
			assertEquals("target@example.com", server.getReceivedMessages()[0].getAllRecipients()[0].toString());
			String text = ((String) server.getReceivedMessages()[0].getContent()).trim();
			assertTrue(CommandFactory.createCommand(NUMBER, text) instanceof LocationCommand);
			for (int i = 0; i < 100 && CommandSent.findDelivered(main, NUMBER).isEmpty(); i++) {
				Thread.sleep(20);
				idle(20);
			}
			assertEquals(text, CommandSent.findDelivered(main, NUMBER).get(0).getCommand());
			assertTrue(latestToast().startsWith(main.getString(R.string.command_sent_by_email_successful)));
		} finally {
			server.stop();
		}
	}

	@Test
	public void regularLocationOnADateOrOnWeekdays() throws Exception {
		MainActivity main = startWithNumber(true);

		send(main, R.id.action_regular_location, 0);
		pick(0);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2030, 2, 9);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(7, 5);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		pick(0);
		RegularCommand onDate = (RegularCommand) CommandFactory.createCommand(NUMBER, lastSms().getText());
		assertEquals(2030, onDate.getYear());
		assertEquals(3, onDate.getMonth());
		assertEquals(9, onDate.getDay());
		assertEquals(7, onDate.getHour());
		assertEquals(5, onDate.getMinute());
		assertFalse(onDate.isRemoveRequest() || onDate.isExactLocationRequired());

		MapPrefs.setBooleanPrefById(main, R.string.key_require_exact_location, true);
		send(main, R.id.action_regular_location, 0);
		pick(1);
		AlertDialog days = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(days).clickOnItem(1);
		shadowOf(days).clickOnItem(5);
		days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(21, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		pick(0);
		RegularCommand weekly = (RegularCommand) CommandFactory.createCommand(NUMBER, lastSms().getText());
		assertTrue(weekly.getYear() <= 0);
		assertArrayEquals(new boolean[] {false, true, false, false, false, true, false}, weekly.getWeekdays());
		assertEquals(21, weekly.getHour());
		assertEquals(30, weekly.getMinute());
		assertTrue(weekly.isExactLocationRequired());
		assertFalse(weekly.getRegularId().equals(onDate.getRegularId()));
	}

	@Test
	public void callBackAndShout() throws Exception {
		MainActivity main = startWithNumber(true);

		send(main, R.id.action_call_back, 0);
		TextSmsParams callBack = lastSms();
		assertTrue(CommandFactory.createCommand(NUMBER, callBack.getText()) instanceof DialCommand);

		send(main, R.id.action_shout, 0);
		assertTrue(CommandFactory.createCommand(NUMBER, lastSms().getText()) instanceof CallCommand);
		// both await their reports: the first one's still arrives
		fire(main, callBack.getSentIntent(), Activity.RESULT_OK);
		assertTrue(latestToast(), latestToast().contains("\"Call back\""));
		fire(main, lastSms().getSentIntent(), Activity.RESULT_OK);
		assertTrue(latestToast(), latestToast().contains("\"Shout\""));
		assertEquals(2, CommandSent.findDelivered(main, NUMBER).size());
	}
}
