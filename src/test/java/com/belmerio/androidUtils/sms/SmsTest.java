package com.belmerio.androidUtils.sms;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsMessage;

import com.belmerio.androidUtils.TableProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SmsTest {

	private static void putSms(Context context, String address, String body, long date) {
		ContentValues row = new ContentValues();
		row.put("address", address);
		row.put("person", (String) null);
		row.put("body", body);
		row.put("date", date);
		row.put("type", 1);
		context.getContentResolver().insert(Uri.parse("content://sms/inbox"), row);
	}

	@Test
	public void inboxIsQueriedForOneNumberNewestFirst() {
		Robolectric.setupContentProvider(TableProvider.class, "sms");
		Context context = RuntimeEnvironment.getApplication();
		putSms(context, "+8613800138000", "old", 1000L);
		putSms(context, "13900139000", "other", 1500L);
		putSms(context, "13800138000", "new", 2000L);

		List<Map<String, Object>> list = SmsQuery.querySms(context, 1, "008613800138000");

		assertEquals(2, list.size());
		assertEquals("new", list.get(0).get("body"));
		assertEquals(2000L, list.get(0).get("date"));
		assertEquals("received", list.get(0).get("type"));
		assertEquals("", list.get(0).get("person"));
		assertEquals("old", list.get(1).get("body"));
	}

	@Test
	public void incomingPdusAreParsed() {
		Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
		intent.putExtra("pdus", new Object[] { deliverPdu("+8613800138000", "Hello 1") });

		SmsMessage[] messages = SmsUtils.getSmsMessages(intent);

		assertEquals(1, messages.length);
		assertEquals("+8613800138000", messages[0].getOriginatingAddress());
		assertEquals("Hello 1", messages[0].getMessageBody());
	}

	/**
	 * A GSM SMS-DELIVER PDU (no SMSC, international sender, 7-bit text of plain letters and digits).
	 */
	private static byte[] deliverPdu(String from, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String digits = from.substring(1);
		out.write(0x00);
		out.write(0x04);
		out.write(digits.length());
		out.write(0x91);
		for (int i = 0; i < digits.length(); i += 2) {
			int high = (i + 1 < digits.length()) ? digits.charAt(i + 1) - '0' : 0x0F;
			out.write((high << 4) | (digits.charAt(i) - '0'));
		}
		out.write(0x00);
		out.write(0x00);
		out.write(new byte[] { 0x52, 0x21, (byte) 0x81, 0x21, 0x43, 0x00, 0x00 }, 0, 7);
		out.write(text.length());
		int bits = 0;
		int acc = 0;
		for (char c : text.toCharArray()) {
			acc |= (c & 0x7F) << bits;
			bits += 7;
			while (bits >= 8) {
				out.write(acc & 0xFF);
				acc >>>= 8;
				bits -= 8;
			}
		}
		if (bits > 0) {
			out.write(acc & 0xFF);
		}
		return out.toByteArray();
	}
}
