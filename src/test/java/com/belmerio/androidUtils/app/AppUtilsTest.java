package com.belmerio.androidUtils.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	@Test
	public void versionNameComesFromTheManifest() {
		assertEquals("1.0", AppUtils.getVersionName(RuntimeEnvironment.getApplication()));
	}
}
