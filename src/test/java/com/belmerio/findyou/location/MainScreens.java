package com.belmerio.findyou.location;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;

import com.belmerio.androidUtils.TableProvider;
import com.belmerio.findyou.MainActivity;
import com.belmerio.findyou.R;
import com.belmerio.findyou.track.Track;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the main screen as the splash does, over a contacts store and an SMS inbox, and enters
 * input the way a user does.
 */
public class MainScreens {

	/**
	 * The contacts store and the SMS inbox (each with a row of another number), then the screen,
	 * shown with the window focus a device gives it.
	 */
	public static MainActivity start() {
		putSms("13900000000", "hello", 1000L);
		putContact("13900000000", "Other", null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
		idle(1000);
		return main;
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The stores of this test's device, set up once. */
	private static void stores() {
		for (String authority : new String[] { "sms", "com.android.contacts" }) {
			if (context().getContentResolver().acquireContentProviderClient(authority) == null) {
				Robolectric.setupContentProvider(TableProvider.class, authority);
			}
		}
	}

	public static void putSms(String number, String body, long date) {
		stores();
		ContentValues row = new ContentValues();
		row.put("address", number);
		row.put("person", (String) null);
		row.put("body", body);
		row.put("date", date);
		row.put("type", 1);
		context().getContentResolver().insert(Uri.parse("content://sms/inbox"), row);
	}

	public static Uri putContact(String number, String name, String photoUri) {
		stores();
		ContentValues row = new ContentValues();
		row.put(Phone.NUMBER, number);
		row.put(Phone.DISPLAY_NAME, name);
		row.put(Phone.PHOTO_THUMBNAIL_URI, photoUri);
		return context().getContentResolver().insert(Phone.CONTENT_URI, row);
	}

	/** A reply as the target's receiver saves it: the compact location text. */
	public static Track saveTrack(String number, String text, long receivedTime) {
		Track track = new Track();
		track.setNumber(number);
		track.setSimple(true);
		track.setTrack(text);
		track.setReceivedTime(receivedTime);
		track.save(context());
		return track;
	}

	/** Opens the number picker from the map and submits a typed number. */
	public static void typeNumber(MainActivity main, String number) {
		click(main, R.id.input_address);
		idle(1000);
		click(main, R.id.add_address);
		((EditText) main.findViewById(R.id.your_number)).setText(number);
		click(main, R.id.change_address);
		idle(1000);
	}

	public static void click(MainActivity main, int id) {
		View view = main.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String text(MainActivity main, int id) {
		return String.valueOf(((android.widget.TextView) main.findViewById(id)).getText());
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}
}
