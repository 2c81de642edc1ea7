/*
 * Shows the general help text, opened from the about screen; the other help screens are this one
 * with their own title and text. It keeps no state; the home item in the action bar goes back to
 * the screen that opened it.
 */
package com.belmerio.findyou.help;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;

import com.belmerio.findyou.BaseActivity;
import com.belmerio.findyou.R;

public class HelpActivity extends BaseActivity {
	int titleRes = R.string.help_findyou;
	int layoutRes = R.layout.activity_help;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(titleRes);
		setContentView(layoutRes);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
				| ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
