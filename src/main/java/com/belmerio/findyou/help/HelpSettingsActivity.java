/*
 * Shows the help text for the settings screen, opened from its help menu item.
 */
package com.belmerio.findyou.help;

import com.belmerio.findyou.R;

public class HelpSettingsActivity extends HelpActivity {

	public HelpSettingsActivity() {
		titleRes = R.string.help_settings;
		layoutRes = R.layout.activity_help_settings;
	}
}
