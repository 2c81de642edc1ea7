package com.belmerio.androidUtils.storage;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.math.RoundingMode;
import java.text.NumberFormat;

public class StorageUtils {
	private static final String TAG = StorageUtils.class.getSimpleName();

	/**
	 * Throws rather than returning null when external storage is not mounted.
	 */
	public static String getSdCardPath() throws Exception {
		boolean exist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		if (!exist) {
			Log.d(TAG, "SD card not mounted.");
			throw new Exception("SD card not mounted.");
		}

		File file = Environment.getExternalStorageDirectory();
		return file.getAbsolutePath();
	}

	/**
	 * Divides by 1024 while the value is above 1024, so exactly 1024 stays 1024B. Example: 1536
	 * with 1 digit gives 1.5K. The decimal separator follows the default locale.
	 */
	public static String formatSize(long size, int digits) {
		String[] units = { "B", "K", "M", "G", "T" };
		int unitIndex = 0;
		double result = size;

		while (result > 1024) {
			unitIndex++;

			result = result / 1024.000;
		}

		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setRoundingMode(RoundingMode.HALF_UP);
		nf.setMaximumFractionDigits(digits);
		nf.setMinimumFractionDigits(digits);

		return (nf.format(result) + units[unitIndex]);
	}
}
