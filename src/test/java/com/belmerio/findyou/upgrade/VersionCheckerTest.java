package com.belmerio.findyou.upgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belmerio.findyou.R;
import com.belmerio.findyou.settings.VersionServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private VersionServer server;
	private final List<String> results = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		server = new VersionServer();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private String check() throws InterruptedException {
		results.clear();
		VersionChecker checker = new VersionChecker(context, context.getString(R.string.new_version_info_url));
		checker.setListener(new UpgradeListener() {
			public void onUpdateAvailable(int serverVersion, String name, String url, String desc) {
				results.add("available " + serverVersion + " " + name + " " + url + " " + desc);
			}

			public void onForceUpdate(int serverVersion, String name, String url, String desc) {
				results.add("force " + serverVersion);
			}

			public void onNoUpdate() {
				results.add("none");
			}

			public void onCheckFailed() {
				results.add("failed");
			}
		});
		checker.checkForUpdate();
		for (int i = 0; i < 200 && results.isEmpty(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, results.size());
		return results.get(0);
	}

	@Test
	public void comparesTheInstalledVersionWithVersionAndMin() throws Exception {
		// the installed version code is 1
		server.serveVersion(VersionServer.versionXml(2, 2));
		assertEquals("force 2", check());
		server.serveVersion(VersionServer.versionXml(2, 1));
		assertEquals("available 2 FindYou 2 " + VersionServer.BASE + "FindYou.apk Faster fixes", check());
		server.serveVersion(VersionServer.versionXml(2, 1).replace("Faster fixes", ""));
		assertEquals("available 2 FindYou 2 " + VersionServer.BASE + "FindYou.apk ", check());
		server.serveVersion(VersionServer.versionXml(1, 0));
		assertEquals("none", check());
	}

	@Test
	public void badOrMissingVersionInformationFails() throws Exception {
		server.serveVersion("<info><version>2</version><min>1</min>");
		assertEquals("failed", check());
		server.serveVersion("<info><version>2</version><name>FindYou</name></info>");
		assertEquals("failed", check());
		server.serve("version.xml", null);
		assertEquals("failed", check());
	}
}
