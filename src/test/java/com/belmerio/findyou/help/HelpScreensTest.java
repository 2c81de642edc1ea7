package com.belmerio.findyou.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.FindMeActivity;
import com.belmerio.findyou.settings.AboutActivity;
import com.belmerio.findyou.settings.SettingsActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

	/** Opens the screen with the intent its caller started, checks its text and goes back Up. */
	private static void showsTextAndGoesUp(Intent intent, Class<? extends Activity> screen, int title, int text) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Activity help = Robolectric.buildActivity(screen, intent).setup().get();
		assertEquals(help.getString(title), help.getTitle().toString());
		ArrayList<View> shown = new ArrayList<View>();
		help.getWindow().getDecorView().findViewsWithText(shown, help.getString(text), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, shown.size());
		shadowOf(help).clickMenuItem(android.R.id.home);
		assertTrue(help.isFinishing());
	}

	@Test
	public void eachHelpScreenOpensFromItsCallerAndGoesUp() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.btn_help).performClick();
		showsTextAndGoesUp(shadowOf(about).getNextStartedActivity(), HelpActivity.class,
				R.string.help_findyou, R.string.help_text);

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		shadowOf(settings).clickMenuItem(R.id.help);
		showsTextAndGoesUp(shadowOf(settings).getNextStartedActivity(), HelpSettingsActivity.class,
				R.string.help_settings, R.string.help_settings_text);

		FindMeActivity findMe = Robolectric.buildActivity(FindMeActivity.class).setup().get();
		shadowOf(findMe).clickMenuItem(R.id.help);
		showsTextAndGoesUp(shadowOf(findMe).getNextStartedActivity(), HelpWlAuthActivity.class,
				R.string.help_white_list, R.string.help_white_list_text);
	}
}
