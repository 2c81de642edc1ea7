package com.belmerio.findyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.belmerio.findyou.address.YourAddressFragment;
import com.belmerio.findyou.location.YourLocationFragment;
import com.belmerio.findyou.splash.FindYouSplash;
import com.belmerio.findyou.track.TrackListFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the host's part as Android would (the window manager gives each window focus). It resolves the launcher activity from the manifest, lets the
 * splash animations run until the splash opens the main screen, and draws each screen it reaches into target/start-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void launcherReachesMainScreen() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.belmerio.findyou");
		assertNotNull(launch);
		assertEquals(FindYouSplash.class.getName(), launch.getComponent().getClassName());

		ActivityController<FindYouSplash> controller = Robolectric.buildActivity(FindYouSplash.class, launch).setup().windowFocusChanged(true);
		FindYouSplash splash = controller.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		shot(splash, "start-1-splash.png");
		controller.windowFocusChanged(false).windowFocusChanged(true); // a system dialog came and went
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertNotNull("the splash did not open the main screen", next);
		assertNull("the splash opened the main screen twice", shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().windowFocusChanged(true).get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(find(main, YourLocationFragment.class));
		assertTrue(find(main, YourAddressFragment.class));
		assertTrue(find(main, TrackListFragment.class));
		shot(main, "start-2-main.png");
	}

	private static boolean find(Activity activity, Class<?> type) {
		for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
			if (type.isInstance(f) && f.isAdded()) {
				return true;
			}
		}
		return false;
	}

	private static void shot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
