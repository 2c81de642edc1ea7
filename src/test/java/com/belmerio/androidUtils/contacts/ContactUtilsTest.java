package com.belmerio.androidUtils.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.belmerio.androidUtils.TableProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactUtilsTest {

	@Test
	public void contactNameIsFoundForANumberWithCountryCode() {
		Robolectric.setupContentProvider(TableProvider.class, ContactsContract.AUTHORITY);
		Context context = RuntimeEnvironment.getApplication();
		ContentValues row = new ContentValues();
		row.put(Phone.DISPLAY_NAME, "Li Lei");
		row.put(Phone.NUMBER, "13800138000");
		context.getContentResolver().insert(Phone.CONTENT_URI, row);

		assertEquals("Li Lei", ContactUtils.getContactName(context, "+8613800138000"));
		assertNull(ContactUtils.getContactName(context, "13900139000"));
	}
}
