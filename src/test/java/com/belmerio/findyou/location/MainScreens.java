package com.belmerio.findyou.location;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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
	private static MainActivity screen;

	/**
	 * The contacts store and the SMS inbox (each with a row of another number), then the screen,
	 * shown with the window focus a device gives it.
	 */
	public static MainActivity start() {
		putSms("13900000000", "hello", 1000L);
		putContact("13900000000", "Other", null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
		screen = main;
		idle(1000);
		return main;
	}

	/** Lets the time pass, drawing a frame of the screen every 20 ms as a device would (the menus slide on draw). */
	public static void idle(long millis) {
		for (long t = 0; t < millis; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, millis - t)));
			View decor = screen == null ? null : screen.getWindow().getDecorView();
			if (decor != null && decor.getWidth() > 0 && decor.getHeight() > 0) {
				decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
			}
		}
	}

	/** The stores of this test's device, set up once. */
	private static void stores() {
		for (String authority : new String[] { "sms", "com.android.contacts" }) {
			ContentProviderClient client = context().getContentResolver().acquireContentProviderClient(authority);
			if (client == null) {
				Robolectric.setupContentProvider(TableProvider.class, authority);
			} else {
				client.close();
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

	/** A finger drawn across the row to the right. */
	public static void swipe(ListView list, int position) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float y = row.getTop() + row.getHeight() / 2f;
		float x = 10;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + i * list.getWidth() / 6f, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + 5 * list.getWidth() / 6f, y, 0));
		idle(2000);
	}
}
