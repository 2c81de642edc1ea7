package com.belmerio.androidUtils.pkg;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

public class PackageUtils {
	/**
	 * The versionCode of the calling app's manifest, or -1 when it cannot be read.
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			return -1;
		}
	}
}
