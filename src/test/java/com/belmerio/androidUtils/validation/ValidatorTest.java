package com.belmerio.androidUtils.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

	@Test
	public void phoneNumbersAreLocalMobileNumbersWithOrWithoutCountryCode() {
		assertTrue(Validator.isPhoneNumber("13800138000"));
		assertTrue(Validator.isPhoneNumber("+86 138-0013-8000"));
		assertTrue(Validator.isPhoneNumber("0085261234567"));
		assertFalse(Validator.isPhoneNumber("1380013800"));
		assertFalse(Validator.isPhoneNumber("1380013800a"));
		assertFalse(Validator.isPhoneNumber(null));
		assertTrue(InputValidator.isPhoneNumber("+85361234567"));
		assertFalse(InputValidator.isPhoneNumber("12345"));
	}

	@Test
	public void emailAddressesNeedNameAtAndDomain() {
		assertTrue(Validator.isEmail("li.lei@example.com"));
		assertFalse(Validator.isEmail("li.lei@"));
		assertFalse(Validator.isEmail("li.lei.example.com"));
		assertFalse(Validator.isEmail(null));
		assertTrue(InputValidator.isEmailAddress("a@b.cn"));
		assertFalse(InputValidator.isEmailAddress("a b@c.cn"));
	}
}
