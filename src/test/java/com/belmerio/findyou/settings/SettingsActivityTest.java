package com.belmerio.findyou.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.DialogPreference;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.belmerio.findyou.MainActivity;
import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.FindMeActivity;
import com.belmerio.findyou.findme.regular.LocalRegularActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private static SettingsActivity openFromMainMenu() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return settings;
	}

	private static void click(SettingsActivity activity, Preference preference) {
		ListView list = activity.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == preference) {
				list.performItemClick(null, i, adapter.getItemId(i));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("not on the screen: " + preference.getKey());
	}

	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void pressOk(DialogPreference preference) {
		((AlertDialog) preference.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsMapPrefsDefaultsAndKeepsEachEdit() {
		SettingsActivity settings = openFromMainMenu();
		NumberPickerPreference times = (NumberPickerPreference) settings.findPreference(
				settings.getString(R.string.key_return_location_times));

		// opening the screen keeps the defaults MapPrefs reads
		assertTrue(settings.receiveNotificationPref.isChecked());
		assertTrue(MapPrefs.isReceiveTrackNotification(settings));
		assertFalse(settings.requireExactLocationPref.isChecked());
		assertEquals("14.0", settings.mapZoomPref.getSummary());
		assertEquals("0.0", settings.mapRotatePref.getSummary());
		assertEquals("3", times.getSummary());
		assertEquals(settings.getString(R.string.blank_tag), settings.ringtonePref.getSummary());

		click(settings, settings.mapZoomPref);
		find(settings.mapZoomPref.getDialog().getWindow().getDecorView(), EditText.class).setText("16.5");
		pressOk(settings.mapZoomPref);
		assertEquals(16.5f, MapPrefs.getMapZoom(settings), 0f);
		assertEquals("16.5", settings.mapZoomPref.getSummary());

		click(settings, times);
		NumberPicker picker = find(times.getDialog().getWindow().getDecorView(), NumberPicker.class);
		assertEquals(2, picker.getMinValue());
		assertEquals(30, picker.getMaxValue());
		picker.setValue(12);
		pressOk(times);
		assertEquals(12, MapPrefs.getReturnLocationTimes(settings));
		assertEquals("12", times.getSummary());

		click(settings, settings.requireExactLocationPref);
		assertTrue(MapPrefs.isRequireExactLocation(settings));
		click(settings, settings.receiveNotificationPref);
		assertFalse(MapPrefs.isReceiveTrackNotification(settings));

		click(settings, settings.ringtonePref);
		Intent pick = shadowOf(settings).getNextStartedActivity();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.getAction());
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
		assertEquals(tone.toString(), MapPrefs.getTrackNotificationAudio(settings));
		assertEquals(settings.getString(R.string.default_ringtone), settings.ringtonePref.getSummary());

		// a new screen shows the stored values
		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertFalse(again.receiveNotificationPref.isChecked());
		assertEquals("16.5", again.mapZoomPref.getSummary());
	}

	@Test
	public void entriesOpenTheirScreensAndHomeGoesBack() {
		SettingsActivity settings = openFromMainMenu();
		assertOpens(settings, settings.whiteListPref, FindMeActivity.class);
		assertOpens(settings, settings.localRegularPref, LocalRegularActivity.class);
		assertOpens(settings, settings.aboutPref, AboutActivity.class);

		shadowOf(settings).clickMenuItem(android.R.id.home);
		assertTrue(settings.isFinishing());
	}

	private static void assertOpens(SettingsActivity settings, Preference entry, Class<? extends Activity> screen) {
		click(settings, entry);
		assertEquals(screen.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
