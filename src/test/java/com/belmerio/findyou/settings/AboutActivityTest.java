package com.belmerio.findyou.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belmerio.findyou.R;
import com.belmerio.findyou.upgrade.UpgradeService;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	private VersionServer server;

	@Before
	public void startServer() throws Exception {
		server = new VersionServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Clicks "check version" and waits for the dialog the answer brings. */
	static AlertDialog checkVersion(AboutActivity about) throws InterruptedException {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		about.findViewById(R.id.check_version).performClick();
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
			if (latest != null && latest != before) {
				return latest;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("no dialog");
	}

	static String text(AlertDialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The title of the upgrade notification, read from its own view. */
	public static String notificationTitle(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(999999);
		assertNotNull(notification);
		return ((TextView) notification.contentView.apply(context, new FrameLayout(context))
				.findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void offersTheNewVersionAndDownloadsItForInstall() throws Exception {
		byte[] apk = new byte[5000];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		server.serve("FindYou.apk", apk);
		server.serveVersion(VersionServer.versionXml(2, 1));
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.onPreferenceClick(settings.aboutPref);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		assertEquals("FindYou  1.0", ((TextView) about.findViewById(R.id.findyou_version)).getText().toString());

		AlertDialog offer = checkVersion(about);
		assertEquals(about.getString(R.string.new_version_found), text(offer, R.id.title));
		assertEquals("Faster fixes", text(offer, R.id.message));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(about).getNextStartedService();
		assertEquals(UpgradeService.class.getName(), start.getComponent().getClassName());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UpgradeService service = Robolectric.buildService(UpgradeService.class, start).create().startCommand(0, 1).get();
		String installed = service.getString(R.string.downloaded_and_install);
		for (int i = 0; i < 200 && !installed.equals(notificationTitle(service)); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(installed, notificationTitle(service));
		File file = new File(Environment.getExternalStorageDirectory(), "findyou_down/FindYou2.apk");
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent install = shadowOf(shadowOf(manager).getNotification(999999).contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(file.getAbsolutePath(), install.getData().getPath());
	}

	@Test
	public void showsForcedUpdateUpToDateAndFailure() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		server.serveVersion(VersionServer.versionXml(3, 2));
		AlertDialog forced = checkVersion(about);
		assertEquals(about.getString(R.string.version_not_support), text(forced, R.id.message));

		about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		server.serveVersion(VersionServer.versionXml(1, 1));
		assertEquals(about.getString(R.string.is_new_version), text(checkVersion(about), R.id.message));

		about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		server.serveVersion("<info><version>2</version>");
		AlertDialog failed = checkVersion(about);
		assertEquals(about.getString(R.string.sorry), text(failed, R.id.title));
		assertEquals(about.getString(R.string.check_version_failed), text(failed, R.id.message));
	}

	@Test
	public void feedbackOpensAndGoesBackUp() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.btn_feedback).performClick();
		Intent intent = shadowOf(about).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());

		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
		assertEquals(feedback.getString(R.string.feedback_findyou), feedback.getTitle().toString());
		shadowOf(feedback).clickMenuItem(android.R.id.home);
		assertTrue(feedback.isFinishing());
	}
}
