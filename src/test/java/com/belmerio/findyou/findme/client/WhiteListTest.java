package com.belmerio.findyou.findme.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WhiteListTest {

	private static WhiteList entry(String number, boolean partial) {
		WhiteList w = new WhiteList();
		w.setNumber(number);
		w.setPartialMatch(partial);
		return w;
	}

	@Test
	public void partialMatchIgnoresCountryCodesAndSpellingButNotDigits() {
		WhiteList w = entry("138 0013 8000", true);
		assertTrue(w.matches("+8613800138000"));
		assertTrue(w.matches("008613800138000"));
		assertTrue(entry("+86 138 0013 8000", true).matches("13800138000"));
		assertFalse(w.matches("13800138001"));
		assertFalse(w.matches("+8638000"));
		assertFalse(entry("", true).matches("13800138000"));
	}

	@Test
	public void fullMatchWantsTheSameNumber() {
		WhiteList w = entry("13800138000", false);
		assertTrue(w.matches("13800138000"));
		assertFalse(w.matches("+8613800138000"));
		assertFalse(w.matches("3800138000"));
	}

	@Test
	public void registeredNumbersAreFoundAmongTheStoredEntries() {
		entry("+85291234567", false).insert(RuntimeEnvironment.getApplication());
		entry("13800138000", true).insert(RuntimeEnvironment.getApplication());

		assertTrue(AddressChecker.isRegistered(RuntimeEnvironment.getApplication(), "+8613800138000"));
		assertTrue(AddressChecker.isRegistered(RuntimeEnvironment.getApplication(), "+85291234567"));
		assertFalse(AddressChecker.isRegistered(RuntimeEnvironment.getApplication(), "91234567"));
		assertFalse(AddressChecker.isRegistered(RuntimeEnvironment.getApplication(), "13900139000"));
	}
}
