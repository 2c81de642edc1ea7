package com.belmerio.androidUtils.pkg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {

	@Test
	public void versionCodeComesFromTheManifest() {
		assertEquals(1, PackageUtils.getVersionCode(RuntimeEnvironment.getApplication()));
	}
}
