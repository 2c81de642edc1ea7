/*
 * Tells whether a phone number matches any stored white-list entry. A null context, or a null or
 * empty number, returns false without querying. Otherwise every entry is read and tested with
 * WhiteList.matches, and the loop stops at the first hit.
 */
package com.belmerio.findyou.findme.client;

import android.content.Context;

import java.util.List;

public class AddressChecker {
	/**
	 * @param context
	 * @param tel telephone number
	 * @return true if registered
	 */
	public final static boolean isRegistered(Context context, String tel) {
		if (context == null || tel == null || tel.length() == 0) {
			return false;
		}
		List<WhiteList> addresses = new WhiteList().query(context, null);
		for (WhiteList address : addresses) {
			if (address.matches(tel)) {
				return true;
			}
		}		
		return false;
	}
}
