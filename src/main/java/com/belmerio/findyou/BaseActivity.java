package com.belmerio.findyou;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mobstat.StatService;

/**
 * Parent of the app's plain screens. A screen that must extend another Activity class (such as
 * SettingsActivity, a PreferenceActivity) calls setupActivity itself and reports to StatService in
 * its own onResume and onPause.
 */
public class BaseActivity extends Activity {

	/**
	 * The setup every screen shares, run at the end of the screen's onCreate. The Holo theme of
	 * the manifest already gives each screen its action bar, so nothing more is needed yet.
	 */
	public static void setupActivity(Activity activity) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
