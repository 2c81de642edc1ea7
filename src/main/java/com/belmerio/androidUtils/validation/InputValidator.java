package com.belmerio.androidUtils.validation;

/**
 * Phone number and e-mail checks of the white-list screens, by the rules of Validator.
 */
public class InputValidator {
	public static boolean isPhoneNumber(String number) {
		return Validator.isPhoneNumber(number);
	}

	public static boolean isEmailAddress(String email) {
		return Validator.isEmail(email);
	}
}
