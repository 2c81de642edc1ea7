package com.belmerio.androidUtils.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SlidingLayoutTest {
	private final StringBuilder events = new StringBuilder();
	private Activity activity;

	@Test
	public void sideMenusOpenOneAtATimeAndTheShadeClosesThem() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		SlidingLayout layout = new SlidingLayout(activity);
		activity.setContentView(layout);
		layout.setOnSlidingMenuShowListener(new OnSlidingMenuShowListener() {
			@Override
			public void onLeftMenuStateChanged(boolean visible) {
				events.append("left=").append(visible).append(";");
			}

			@Override
			public void onRightMenuStateChanged(boolean visible) {
				events.append("right=").append(visible).append(";");
			}

			@Override
			public void onLeftMenuAnimating(boolean visible) {
			}

			@Override
			public void onRightMenuAnimating(boolean visible) {
			}
		});
		layout.init(activity.getFragmentManager(), new Fragment(), new Fragment(), new Fragment(), 200, 150);
		settle();

		layout.setLeftMenuOpen(true);
		settle();
		assertTrue(layout.isLeftMenuOpen());
		View leftPanel = activity.findViewById(2);
		assertEquals(0, leftPanel.getScrollX());

		layout.toggleRightMenu();
		settle();
		assertFalse(layout.isLeftMenuOpen());
		assertTrue(layout.isRightMenuOpen());
		assertEquals(200, leftPanel.getScrollX());

		// a tap on the shade closes the open menu
		View shade = layout.getChildAt(1);
		assertEquals(View.VISIBLE, shade.getVisibility());
		shade.performClick();
		settle();
		assertFalse(layout.isRightMenuOpen());
		assertEquals(View.GONE, shade.getVisibility());
		assertEquals("left=true;left=false;right=true;right=false;", events.toString());
	}

	/**
	 * Lets 700 ms pass, drawing a frame every 20 ms as the screen would (the slide moves on draw).
	 */
	private void settle() {
		View decor = activity.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 35; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			decor.draw(canvas);
		}
	}
}
