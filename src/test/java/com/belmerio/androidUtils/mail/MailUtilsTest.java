package com.belmerio.androidUtils.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MailUtilsTest {
	private GreenMail server;
	private final StringBuilder result = new StringBuilder();
	private MailConfig reported;

	@Before
	public void startServer() {
		server = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
		server.setUser("me@findyou.test", "me", "secret");
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private MailConfig config(int port) {
		MailConfig config = new MailConfig();
		config.setHost("127.0.0.1");
		config.setPort(String.valueOf(port));
		config.setAuth(true);
		config.setUsername("me");
		config.setPassword("secret");
		config.setFrom("me@findyou.test");
		config.setTo("you@findyou.test");
		config.setSubject("FindYou");
		config.setBody("where are you");
		return config;
	}

	private void send(MailConfig config) throws InterruptedException {
		MailHandler handler = new MailHandler();
		handler.setConfig(config);
		handler.setListener(new MailCallback() {
			@Override
			public void onSuccess(MailConfig mailConfig) {
				result.append("success");
				reported = mailConfig;
			}

			@Override
			public void onFailure(MailConfig mailConfig) {
				result.append("failure");
				reported = mailConfig;
			}
		});
		MailUtils.sendMail(handler, false);
		for (int i = 0; i < 100 && result.length() == 0; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void mailIsSentToTheSmtpServerAndSuccessIsReported() throws Exception {
		MailConfig config = config(server.getSmtp().getPort());
		send(config);

		assertEquals("success", result.toString());
		assertSame(config, reported);
		assertTrue(server.waitForIncomingEmail(5000, 1));
		assertEquals("FindYou", server.getReceivedMessages()[0].getSubject());
		assertEquals("where are you", GreenMailUtil.getBody(server.getReceivedMessages()[0]).trim());
	}

	@Test
	public void missingAttachmentIsLeftOut() throws Exception {
		assertEquals(1, MailUtils.buildMultipart("where are you", new String[] {"/no/such/file"}).getCount());
	}

	@Test
	public void unreachableServerIsReportedAsFailure() throws Exception {
		int port = server.getSmtp().getPort();
		server.stop();
		send(config(port));

		assertEquals("failure", result.toString());
	}
}
