package com.belmerio.findyou.findme.regular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.commandhandler.RegularCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalRegularActivityTest {

	@Test
	public void keptSchedulesAreListedAndOneIsRemovedWithItsAlarm() {
		Context app = RuntimeEnvironment.getApplication();
		boolean[] weekdays = { true, true, true, true, true, true, true };
		new RegularCommand("13800138000", "a1", false, 0, 0, 0, weekdays, 7, 5, true).execute(app);
		new RegularCommand("13900139000", "b2", false, 2099, 1, 2, null, 18, 0, false).execute(app);
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(2, shadowOf(am).getScheduledAlarms().size());

		LocalRegularActivity activity = Robolectric.buildActivity(LocalRegularActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.regular_list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		String from = ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
		String when = ((TextView) row.findViewById(android.R.id.text2)).getText().toString();
		assertTrue(from, from.contains("13900139000"));
		assertTrue(when, when.contains("2099-1-2") && when.contains("18:00"));

		list.performItemClick(row, 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		List<LocalRegular> left = LocalRegular.findAll(app);
		assertEquals(1, left.size());
		assertEquals("a1", left.get(0).getRegularId());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, shadowOf(am).getScheduledAlarms().size());
	}
}
