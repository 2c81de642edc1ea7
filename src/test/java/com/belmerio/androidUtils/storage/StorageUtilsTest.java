package com.belmerio.androidUtils.storage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilsTest {

	@Test
	public void sizeTextTakesTheLargestUnitAboveOneKilobyte() {
		assertEquals("512B", StorageUtils.formatSize(512, 0));
		assertEquals("1.5K", StorageUtils.formatSize(1536, 1));
		assertEquals("5.00M", StorageUtils.formatSize(5L * 1024 * 1024, 2));
	}
}
