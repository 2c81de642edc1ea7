package com.belmerio.findyou.address;

import static com.belmerio.findyou.location.MainScreens.click;
import static com.belmerio.findyou.location.MainScreens.context;
import static com.belmerio.findyou.location.MainScreens.idle;
import static com.belmerio.findyou.location.MainScreens.text;
import static com.belmerio.findyou.location.MainScreens.typeNumber;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belmerio.androidUtils.view.SlidingLayout;
import com.belmerio.findyou.MainActivity;
import com.belmerio.findyou.R;
import com.belmerio.findyou.location.MainScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class YourAddressFragmentTest {

	private static String shownNumber(MainActivity main) {
		return ReflectionHelpers.getField(main.getFragmentManager().findFragmentById(1), "address");
	}

	private static Address save(String number, String email) {
		Address address = new Address();
		address.setNumber(number);
		address.setEmail(email);
		address.save(context());
		return address;
	}

	@Test
	public void typedPickedOrTappedNumberIsShownAndKept() {
		MainActivity main = MainScreens.start();
		SlidingLayout sliding = (SlidingLayout) main.findViewById(R.id.sliding_layout);

		typeNumber(main, "12345");
		assertTrue(sliding.isLeftMenuOpen());
		assertEquals("This does not look like a phone number", text(main, R.id.number_tip));
		assertNull(shownNumber(main));

		((EditText) main.findViewById(R.id.your_number)).setText("13800138000");
		click(main, R.id.change_address);
		idle(1000);
		assertFalse(sliding.isLeftMenuOpen());
		assertEquals("13800138000", shownNumber(main));

		click(main, R.id.input_address);
		click(main, R.id.pick_phone);
		ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		ContentValues row = new ContentValues();
		row.put(Phone.NUMBER, "138 0013 8001");
		Uri picked = main.getContentResolver().insert(Uri.parse("content://com.android.contacts/picked"), row);
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.contacts/picked")));
		idle(1000);
		assertNotNull(picked);
		assertEquals("13800138001", shownNumber(main));

		click(main, R.id.input_address);
		ListView list = (ListView) main.findViewById(R.id.address_list);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle(1000);
		assertEquals("13800138000", shownNumber(main));
		assertNotNull(Address.findByNumber(main, "13800138001"));
	}

	@Test
	public void editorChecksTheEmailAndSavesNameAndEmail() {
		save("13800138000", null);
		save("13800138001", "bob@example.com");
		MainActivity main = MainScreens.start();
		click(main, R.id.input_address);
		ListView list = (ListView) main.findViewById(R.id.address_list);
		assertEquals("13800138000", ((TextView) list.getChildAt(0).findViewById(R.id.address_combo)).getText().toString());

		list.getChildAt(0).findViewById(R.id.edit_address).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText email = (EditText) dialog.findViewById(R.id.email);
		TextView error = (TextView) dialog.findViewById(R.id.error_message);
		email.setText("not an email");
		dialog.findViewById(R.id.ok).performClick();
		assertEquals("This is not a valid e-mail address", error.getText().toString());
		email.setText("bob@example.com");
		dialog.findViewById(R.id.ok).performClick();
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(main.getString(R.string.email_used), error.getText().toString());
		((EditText) dialog.findViewById(R.id.name)).setText("Ann");
		email.setText("ann@example.com");
		dialog.findViewById(R.id.ok).performClick();
		idle(100);

		assertFalse(dialog.isShowing());
		Address saved = Address.findByNumber(main, "13800138000");
		assertEquals("Ann", saved.getName());
		assertEquals("ann@example.com", saved.getEmail());
	}

	@Test
	public void swipedRowIsDeletedOnlyWhenConfirmed() {
		save("13800138000", null);
		save("13800138001", null);
		MainActivity main = MainScreens.start();
		click(main, R.id.input_address);
		ListView list = (ListView) main.findViewById(R.id.address_list);

		MainScreens.swipe(list, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(100);
		assertEquals(2, list.getAdapter().getCount());
		assertNotNull(Address.findByNumber(main, "13800138000"));

		MainScreens.swipe(list, 0);
		assertEquals(1, list.getAdapter().getCount());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertNull(Address.findByNumber(main, "13800138000"));
		assertNotNull(Address.findByNumber(main, "13800138001"));
	}
}
