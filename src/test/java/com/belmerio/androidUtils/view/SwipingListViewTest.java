package com.belmerio.androidUtils.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SwipingListViewTest {
	private final StringBuilder dismissed = new StringBuilder();

	@Test
	public void shortSwipeSlidesBackAndLongSwipeRemovesTheRow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SwipingListView list = new SwipingListView(activity);
		activity.setContentView(list);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "13800138000", "13900139000", "61234567" }));
		list.setOnDismissCallback(new OnPositionChangedListener() {
			@Override
			public void onPositionChanged(int position) {
				dismissed.append(position).append(";");
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getChildAt(1);
		int height = row.getHeight();
		int width = list.getWidth();

		swipe(list, row, width * 0.5f, width * 0.4f);
		assertEquals("", dismissed.toString());
		assertEquals(0f, row.getTranslationX(), 0.01f);

		swipe(list, row, width * 0.9f, width * 0.1f);
		assertEquals("1;", dismissed.toString());
		assertFalse(list.animating);
		assertEquals(0f, row.getTranslationX(), 0.01f);
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.getLayoutParams().height);
		list.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(height, row.getHeight());
	}

	/**
	 * Drags a finger sideways across the row in slow steps, lifts it, and lets the animations run.
	 */
	private static void swipe(SwipingListView list, View row, float fromX, float toX) {
		float y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int i = 1; i <= 4; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 4, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, toX, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}
}
