/*
 * Shows the help text for the white list, opened from the help menu item of the white-list
 * screens.
 */
package com.belmerio.findyou.help;

import com.belmerio.findyou.R;

public class HelpWlAuthActivity extends HelpActivity {

	public HelpWlAuthActivity() {
		titleRes = R.string.help_white_list;
		layoutRes = R.layout.activity_help_wl_auth;
	}
}
