package com.belmerio.androidUtils.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PhoneUtilsTest {

	@Test
	public void countryCodesOfChinaHongKongAndMacauAreStripped() {
		assertEquals("13800138000", PhoneUtils.stripCountryCodes("+8613800138000"));
		assertEquals("13800138000", PhoneUtils.stripCountryCodes("008613800138000"));
		assertEquals("61234567", PhoneUtils.stripCountryCodes("+85261234567"));
		assertEquals("61234567", PhoneUtils.stripCountryCodes("0085261234567"));
		assertEquals("61234567", PhoneUtils.stripCountryCodes("+85361234567"));
		assertEquals("13800138000", PhoneUtils.stripCountryCodes("13800138000"));
		assertNull(PhoneUtils.stripCountryCodes(null));
	}
}
