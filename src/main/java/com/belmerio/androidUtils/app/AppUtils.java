package com.belmerio.androidUtils.app;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

public class AppUtils {
	/**
	 * The versionName of the calling app's manifest, or "" when it cannot be read.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
