package com.belmerio.findyou.command;

import static com.belmerio.findyou.command.CommandSenderTest.NUMBER;
import static com.belmerio.findyou.command.CommandSenderTest.fire;
import static com.belmerio.findyou.command.CommandSenderTest.lastSms;
import static com.belmerio.findyou.location.MainScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmerio.findyou.MainActivity;
import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.commandhandler.CommandFactory;
import com.belmerio.findyou.findme.commandhandler.DialCommand;
import com.belmerio.findyou.findme.commandhandler.RegularCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The command history, opened from the main menu for the current number.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandSentListActivityTest {
	private static final long REGULAR_TIME = 1700000000000L;

	private static CommandSentListActivity open(MainActivity main) {
		shadowOf(main).clickMenuItem(R.id.action_cmd_history);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(NUMBER, intent.getStringExtra("cmd_sent_to"));
		CommandSentListActivity history = Robolectric.buildActivity(CommandSentListActivity.class, intent).setup().get();
		idle(100);
		return history;
	}

	private static View row(CommandSentListActivity history, int position) {
		ListView list = (ListView) history.findViewById(R.id.command_sent_list);
		return list.getChildAt(position);
	}

	private static String rowText(CommandSentListActivity history, int position) {
		return ((TextView) row(history, position).findViewById(R.id.sent_cmd)).getText().toString();
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
	}

	private static MainActivity startWithHistory() {
		MainActivity main = CommandSenderTest.startWithNumber(true);
		boolean[] weekdays = {false, true, true, true, true, true, false};
		new CommandSent(REGULAR_TIME, NUMBER, new RegularCommand(NUMBER, "r1", false, 0, 0, 0, weekdays, 8, 0, true).toText(), true, false).insert(main);
		new CommandSent(REGULAR_TIME - 60000L, NUMBER, new DialCommand(NUMBER).toText(), true, false).insert(main);
		new CommandSent(REGULAR_TIME, "13900000000", new DialCommand("13900000000").toText(), true, false).insert(main);
		return main;
	}

	@Test
	public void rowIsDeletedAfterConfirming() {
		CommandSentListActivity history = open(startWithHistory());
		ListView list = (ListView) history.findViewById(R.id.command_sent_list);
		assertEquals(2, list.getChildCount());
		assertTrue(rowText(history, 0).startsWith("<Regular location>"));
		assertTrue(rowText(history, 0).endsWith("active") && !rowText(history, 0).endsWith("not active"));
		assertTrue(rowText(history, 1).startsWith("<Call back>"));

		row(history, 1).performClick();
		row(history, 1).findViewById(R.id.delete).performClick();
		confirm();

		List<CommandSent> left = CommandSent.findDelivered(history, NUMBER);
		assertEquals(1, left.size());
		assertTrue(CommandFactory.createCommand(NUMBER, left.get(0).getCommand()) instanceof RegularCommand);
		assertEquals(1, list.getChildCount());
	}

	@Test
	public void activeRegularCommandIsStopped() throws Exception {
		MainActivity main = startWithHistory();
		CommandSentListActivity history = open(main);
		View cancel = row(history, 0).findViewById(R.id.cancel);
		assertEquals(View.VISIBLE, cancel.getVisibility());
		assertEquals(View.GONE, row(history, 1).findViewById(R.id.cancel).getVisibility());

		row(history, 0).performClick();
		cancel.performClick();
		confirm();
		RegularCommand stop = (RegularCommand) CommandFactory.createCommand(NUMBER, lastSms().getText());
		assertTrue(stop.isRemoveRequest());
		assertEquals("r1", stop.getRegularId());

		fire(main, lastSms().getSentIntent(), Activity.RESULT_OK);
		assertTrue(CommandSent.findByNumberAndTime(history, NUMBER, REGULAR_TIME).get(0).isCanceled());
		assertEquals(3, CommandSent.findDelivered(history, NUMBER).size());
		idle(100);
		assertTrue(rowText(history, 1), rowText(history, 1).endsWith("not active"));
		assertEquals(View.GONE, row(history, 1).findViewById(R.id.cancel).getVisibility());
	}
}
