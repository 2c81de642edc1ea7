package com.belmerio.androidUtils.validation;

/**
 * The white-list screens' name for the rules of Validator.
 */
public class InputValidator {
	public static boolean isPhoneNumber(String number) {
		return Validator.isPhoneNumber(number);
	}

	public static boolean isEmailAddress(String email) {
		return Validator.isEmail(email);
	}
}
