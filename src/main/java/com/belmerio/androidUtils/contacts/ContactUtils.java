package com.belmerio.androidUtils.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.belmerio.androidUtils.phone.PhoneUtils;

public class ContactUtils {

	private static final String TAG = "ContactUtils";

	/**
	 * Get contact display name by phone number.
	 */
	public static final String getContactName(Context context, String phone) {
		// Stays null when the query returns no cursor or no row matches.
		String name = null;

		String[] projection = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER };

		// The match is exact text equality, so the stored NUMBER must have the same form as the
		// stripped number.
		String strphone = PhoneUtils.stripCountryCodes(phone);

		Cursor people = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
				ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[] { String.valueOf(strphone) }, null);
		if (people == null) {
			Log.d(TAG, "no contact found");
		} else if (people.moveToFirst()) {
			int nameFieldColumnIndex = people.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			// When several contacts share the number, only the first row's name is used.
			name = people.getString(nameFieldColumnIndex);
			people.close();
		} else {
			people.close();
		}

		return name;
	}
}
