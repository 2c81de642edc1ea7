/*
 * Edits the user's own mail account, the one e-mail commands are sent from: SMTP server, port,
 * user name, password and sender address, kept in the default SharedPreferences under the
 * key_email_* string resources. getMailConfig turns the stored account into a MailConfig for
 * sending, or null while the server or the sender address is not set. Save stores the form and
 * closes the screen; the home item goes back without saving.
 */
package com.belmerio.findyou.email;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belmerio.androidUtils.mail.MailConfig;
import com.belmerio.androidUtils.validation.Validator;
import com.belmerio.findyou.BaseActivity;
import com.belmerio.findyou.R;

public class MyEmailSettingActivity extends BaseActivity implements View.OnClickListener {

	private EditText hostEdit;
	private EditText portEdit;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private EditText fromEdit;
	private Button saveButton;

	/**
	 * The stored account as a MailConfig (host, port, auth when a user name is set, user name,
	 * password, from), or null when the SMTP server or the sender address is blank. An unset port
	 * is "25".
	 */
	public static MailConfig getMailConfig(Context context) {
		String host = getPref(context, R.string.key_email_smtp_host);
		String from = getPref(context, R.string.key_email_from);
		if (host.length() == 0 || from.length() == 0) {
			return null;
		}
		String port = getPref(context, R.string.key_email_smtp_port);
		String username = getPref(context, R.string.key_email_username);
		MailConfig config = new MailConfig();
		config.setHost(host);
		config.setPort(port.length() == 0 ? "25" : port);
		config.setAuth(username.length() != 0);
		config.setUsername(username);
		config.setPassword(getPref(context, R.string.key_email_password));
		config.setFrom(from);
		return config;
	}

	private static String getPref(Context context, int keyResId) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(context.getString(keyResId), "").trim();
	}

	private void save() {
		String host = hostEdit.getText().toString().trim();
		String from = fromEdit.getText().toString().trim();
		if (host.length() == 0) {
			hostEdit.setError(getString(R.string.email_host_required));
			return;
		}
		if (!Validator.isEmail(from)) {
			fromEdit.setError(getString(R.string.email_sender_invalid));
			return;
		}
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putString(getString(R.string.key_email_smtp_host), host);
		editor.putString(getString(R.string.key_email_smtp_port), portEdit.getText().toString().trim());
		editor.putString(getString(R.string.key_email_username), usernameEdit.getText().toString().trim());
		editor.putString(getString(R.string.key_email_password), passwordEdit.getText().toString().trim());
		editor.putString(getString(R.string.key_email_from), from);
		editor.commit();
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == saveButton) {
			save();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.my_email_settings);
		setContentView(R.layout.activity_my_email_setting);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
				| ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);

		hostEdit = (EditText) findViewById(R.id.email_smtp_host);
		portEdit = (EditText) findViewById(R.id.email_smtp_port);
		usernameEdit = (EditText) findViewById(R.id.email_username);
		passwordEdit = (EditText) findViewById(R.id.email_password);
		fromEdit = (EditText) findViewById(R.id.email_from);
		saveButton = (Button) findViewById(R.id.save_email_settings);
		saveButton.setOnClickListener(this);

		hostEdit.setText(getPref(this, R.string.key_email_smtp_host));
		portEdit.setText(getPref(this, R.string.key_email_smtp_port));
		usernameEdit.setText(getPref(this, R.string.key_email_username));
		passwordEdit.setText(getPref(this, R.string.key_email_password));
		fromEdit.setText(getPref(this, R.string.key_email_from));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
