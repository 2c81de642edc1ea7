package com.belmerio.findyou.upgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.belmerio.findyou.R;
import com.belmerio.findyou.settings.AboutActivityTest;
import com.belmerio.findyou.settings.VersionServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private VersionServer server;

	@Before
	public void startServer() throws Exception {
		server = new VersionServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void failedDownloadEndsWithTheFailedNotification() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent start = new Intent(context, UpgradeService.class).putExtra("name", "FindYou 2")
				.putExtra("url", VersionServer.BASE + "missing.apk").putExtra("version", 2)
				.putExtra("notif_id", R.drawable.ic_stat_download);
		UpgradeService service = Robolectric.buildService(UpgradeService.class, start).create().startCommand(0, 1).get();
		String failed = service.getString(R.string.download_failed);
		for (int i = 0; i < 200 && !failed.equals(AboutActivityTest.notificationTitle(service)); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(failed, AboutActivityTest.notificationTitle(service));
	}
}
