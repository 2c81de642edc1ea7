package com.belmerio.androidUtils.validation;

import android.util.Patterns;

import com.belmerio.androidUtils.phone.PhoneUtils;

/**
 * Input rules. A phone number is a local mobile number of mainland China (11 digits starting
 * with 1) or of Hong Kong or Macau (8 digits), with or without its country code; spaces and
 * dashes are ignored.
 */
public class Validator {
	public static boolean isPhoneNumber(String number) {
		if (number == null) {
			return false;
		}
		String local = PhoneUtils.stripCountryCodes(number.replace(" ", "").replace("-", ""));
		return local.matches("1\\d{10}") || local.matches("\\d{8}");
	}

	public static boolean isEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
