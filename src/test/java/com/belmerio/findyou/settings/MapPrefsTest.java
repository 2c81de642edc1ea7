package com.belmerio.findyou.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belmerio.findyou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapPrefsTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	private int stored(int key) {
		return prefs.getInt(context.getString(key), Integer.MIN_VALUE);
	}

	private void store(int key, int value) {
		prefs.edit().putInt(context.getString(key), value).commit();
	}

	@Test
	public void commandParametersKeepTheirBoundsAndWriteTheCorrectionBack() {
		assertEquals(3, MapPrefs.getReturnLocationTimes(context));
		store(R.string.key_return_location_times, 45);
		assertEquals(30, MapPrefs.getReturnLocationTimes(context));
		assertEquals(30, stored(R.string.key_return_location_times));
		store(R.string.key_return_location_times, 1);
		assertEquals(2, MapPrefs.getReturnLocationTimes(context));
		assertEquals(2, stored(R.string.key_return_location_times));

		assertEquals(1, MapPrefs.getReturnLocationInterval(context));
		store(R.string.key_return_location_interval, 0);
		assertEquals(1, MapPrefs.getReturnLocationInterval(context));
		store(R.string.key_return_location_interval, 12);
		assertEquals(10, MapPrefs.getReturnLocationInterval(context));
		assertEquals(10, stored(R.string.key_return_location_interval));

		assertEquals(10, MapPrefs.getCommandTimeOut(context));
		store(R.string.key_command_time_out, -5);
		assertEquals(10, MapPrefs.getCommandTimeOut(context));
		assertEquals(10, stored(R.string.key_command_time_out));
		store(R.string.key_command_time_out, 45);
		assertEquals(45, MapPrefs.getCommandTimeOut(context));
	}
}
