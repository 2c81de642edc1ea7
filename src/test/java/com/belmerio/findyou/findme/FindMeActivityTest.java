package com.belmerio.findyou.findme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.client.AddAddressActivity;
import com.belmerio.findyou.findme.client.UpdateAddressActivity;
import com.belmerio.findyou.findme.client.WhiteList;
import com.belmerio.findyou.help.HelpWlAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The white list: its screen, adding and editing entries.
 */
@RunWith(RobolectricTestRunner.class)
public class FindMeActivityTest {

	private static WhiteList insert(String number, String email, boolean partial) {
		WhiteList w = new WhiteList();
		w.setNumber(number);
		w.setEmail(email);
		w.setPartialMatch(partial);
		assertTrue(w.insert(RuntimeEnvironment.getApplication()));
		List<WhiteList> all = new WhiteList().query(RuntimeEnvironment.getApplication(), null);
		return all.get(all.size() - 1);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void clickOk() {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listShowsEntriesOpensTheirScreensAndDeletesASwipedOne() {
		insert("13800138000", null, true);
		WhiteList second = insert("13900139000", "b@example.com", false);
		FindMeActivity activity = Robolectric.buildActivity(FindMeActivity.class).setup().get();
		android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.address_list);
		ListAdapter adapter = list.getAdapter();

		assertEquals(2, adapter.getCount());
		View row = adapter.getView(1, null, list);
		assertEquals("13900139000", text(row, R.id.name));
		assertEquals("b@example.com", text(row, R.id.email));
		assertEquals(activity.getString(R.string.full_match), text(row, R.id.match_mode));
		row = adapter.getView(0, null, list);
		assertEquals(activity.getString(R.string.email_not_set), text(row, R.id.email));
		assertEquals(activity.getString(R.string.partial_match), text(row, R.id.match_mode));

		list.performItemClick(row, 1, 1);
		Intent update = shadowOf(activity).getNextStartedActivity();
		assertEquals(UpdateAddressActivity.class.getName(), update.getComponent().getClassName());
		assertEquals(second.getId(), update.getIntExtra("white_list_id", -1));
		shadowOf(activity).clickMenuItem(R.id.new_wl);
		assertEquals(AddAddressActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.help);
		assertEquals(HelpWlAuthActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// the swipe's callback: the row goes at once, the entry once OK is tapped
		activity.onPositionChanged(0);
		assertEquals(1, adapter.getCount());
		clickOk();
		List<WhiteList> left = new WhiteList().query(activity, null);
		assertEquals(1, left.size());
		assertEquals("13900139000", left.get(0).getNumber());
	}

	@Test
	public void addingWarnsOfCostsThenSavesEvenADoubtfulNumberOnceConfirmed() {
		AddAddressActivity activity = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.name)).setText("12ab");
		((EditText) activity.findViewById(R.id.email)).setText("a@example.com");

		shadowOf(activity).clickMenuItem(R.id.add_wl);
		clickOk(); // the SMS-response cost warning
		assertEquals(View.VISIBLE, activity.findViewById(R.id.name_tip).getVisibility());
		clickOk(); // ignore the warning about the number

		List<WhiteList> all = new WhiteList().query(activity, null);
		assertEquals(1, all.size());
		assertEquals("12ab", all.get(0).getNumber());
		assertEquals("a@example.com", all.get(0).getEmail());
		assertTrue(all.get(0).isPartialMatch());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void editingRefusesANumberAlreadyUsedUnderTheNumberField() {
		insert("13800138000", null, true);
		WhiteList entry = insert("13900139000", "b@example.com", true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateAddressActivity.class)
				.putExtra("white_list_id", entry.getId());
		UpdateAddressActivity activity = Robolectric.buildActivity(UpdateAddressActivity.class, intent).setup().get();
		EditText number = (EditText) activity.findViewById(R.id.name);
		assertEquals("13900139000", number.getText().toString());

		number.setText("13800138000");
		shadowOf(activity).clickMenuItem(R.id.update_wl);
		clickOk(); // the SMS-response cost warning
		TextView nameTip = (TextView) activity.findViewById(R.id.name_tip);
		assertEquals(View.VISIBLE, nameTip.getVisibility());
		assertEquals(activity.getString(R.string.tel_number_used), nameTip.getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.email_tip).getVisibility());
		assertEquals("13900139000", WhiteList.getById(activity, entry.getId()).getNumber());

		number.setText("13700137000");
		shadowOf(activity).clickMenuItem(R.id.update_wl);
		clickOk();
		assertEquals("13700137000", WhiteList.getById(activity, entry.getId()).getNumber());
		assertTrue(activity.isFinishing());
	}
}
