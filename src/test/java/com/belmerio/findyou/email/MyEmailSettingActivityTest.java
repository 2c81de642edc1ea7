package com.belmerio.findyou.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.belmerio.androidUtils.mail.MailConfig;
import com.belmerio.findyou.MainActivity;
import com.belmerio.findyou.R;
import com.belmerio.findyou.address.Address;
import com.belmerio.findyou.command.CommandSenderTest;
import com.belmerio.findyou.findme.commandhandler.CommandFactory;
import com.belmerio.findyou.findme.commandhandler.LocationCommand;
import com.belmerio.findyou.location.MainScreens;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyEmailSettingActivityTest {
	private GreenMail server;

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

	private static void type(MyEmailSettingActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void anEmailCommandWithoutAccountOpensTheAccountWhichThenSendsIt() throws Exception {
		MainActivity main = MainScreens.start();
		MainScreens.typeNumber(main, "13800138000");
		Address address = Address.findByNumber(main, "13800138000");
		address.setEmail("you@findyou.test");
		assertTrue(address.update(main));

		CommandSenderTest.send(main, R.id.action_return_location, 1);
		Intent intent = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(MyEmailSettingActivity.class.getName(), intent.getComponent().getClassName());

		MyEmailSettingActivity settings = Robolectric.buildActivity(MyEmailSettingActivity.class, intent).setup().get();
		type(settings, R.id.email_smtp_host, "127.0.0.1");
		type(settings, R.id.email_smtp_port, String.valueOf(server.getSmtp().getPort()));
		type(settings, R.id.email_username, "me");
		type(settings, R.id.email_password, "secret");
		type(settings, R.id.email_from, "me@findyou.test");
		settings.findViewById(R.id.save_email_settings).performClick();
		assertTrue(settings.isFinishing());

		CommandSenderTest.send(main, R.id.action_return_location, 1);
		assertTrue(server.waitForIncomingEmail(5000, 1));
		MimeMessage mail = server.getReceivedMessages()[0];
		assertEquals("me@findyou.test", mail.getFrom()[0].toString());
		assertTrue(CommandFactory.createCommand("13800138000", GreenMailUtil.getBody(mail).trim()) instanceof LocationCommand);
	}

	@Test
	public void theAccountNeedsServerAndSenderAndDefaultsThePort() {
		Context context = RuntimeEnvironment.getApplication();
		MyEmailSettingActivity settings = Robolectric.buildActivity(MyEmailSettingActivity.class).setup().get();
		type(settings, R.id.email_smtp_host, "smtp.findyou.test");
		type(settings, R.id.email_from, "not an address");
		settings.findViewById(R.id.save_email_settings).performClick();
		assertFalse(settings.isFinishing());
		assertNotNull(((EditText) settings.findViewById(R.id.email_from)).getError());
		assertNull(MyEmailSettingActivity.getMailConfig(context));

		type(settings, R.id.email_from, "me@findyou.test");
		settings.findViewById(R.id.save_email_settings).performClick();
		MailConfig config = MyEmailSettingActivity.getMailConfig(context);
		assertEquals("25", config.toProperties().get("mail.smtp.port"));
		assertFalse(config.isAuth());

		MyEmailSettingActivity again = Robolectric.buildActivity(MyEmailSettingActivity.class).setup().get();
		assertEquals("smtp.findyou.test", ((EditText) again.findViewById(R.id.email_smtp_host)).getText().toString());
	}
}
