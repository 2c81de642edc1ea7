/*
 * Form screen that creates a new white-list entry from a phone number, an optional email and a
 * partial-match flag. Focus and check listeners show or hide inline tips as the user edits. The
 * add menu item first shows the dialog from showSmsResponseWarning, whose button runs submit
 * through SubmitListener. submit validates the form, may ask the user to accept a doubtful number
 * through ConfirmSaveListener, and calls saveAddress, which inserts the entry; the screen finishes
 * on success. The pick button opens the system phone picker, whose result fills the number field.
 */
package com.belmerio.findyou.findme.client;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belmerio.androidUtils.validation.InputValidator;
import com.belmerio.findyou.BaseActivity;
import com.belmerio.findyou.R;
import com.belmerio.findyou.help.HelpWlAuthActivity;
import com.belmerio.findyou.settings.SettingsDialogs;

public class AddAddressActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Package-visible so the focus listeners and submit can read the field text.
	 */
	EditText nameInput;
	EditText emailInput;
	private CheckBox partialMatchBox;
	private Button pickPhoneButton;

	private TextView nameTip;
	private TextView emailTip;
	private TextView matchModeTip;
	private TextView resultTip;
	
	
	/**
	 * The show and hide tip methods are package-visible so the listener classes in this package
	 * can call them.
	 */
	final void showNameTip(String text) {
		nameTip.setText(text);
		nameTip.setVisibility(View.VISIBLE);
	}

	final void hideNameTip() {
		nameTip.setVisibility(View.GONE);
	}


	final void showEmailTip(String text) {
		emailTip.setText(text);
		emailTip.setVisibility(View.VISIBLE);
	}
	
	final void hideEmailTip() {
		emailTip.setVisibility(View.GONE);
	}
	
	final void showMatchModeTip(String text) {
		matchModeTip.setText(text);
		matchModeTip.setVisibility(View.VISIBLE);
	}

	final void hideMatchModeTip() {
		matchModeTip.setVisibility(View.GONE);
	}

	private void showResultTip(String text) {
		resultTip.setText(text);
		resultTip.setVisibility(View.VISIBLE);
	}

	private void hideResultTip() {
		resultTip.setVisibility(View.GONE);
	}
	
	/**
	 * @return true if successed
	 */
	final boolean saveAddress(String nameNumber, String email, boolean b) {
		// Trims the number, stores an empty email as null and trims any other email. If the insert
		// fails, the result tip appears and false is returned, which keeps the screen open,
		// because callers finish only on true.
		boolean ret = true;
		WhiteList address = new WhiteList();
		address.setNumber(nameNumber.trim());
		address.setEmail((email == null || email.length() == 0) ? null : email.trim());
		address.setPartialMatch(b);
		
		if (!address.insert(this)) {
			showResultTip(getString(R.string.add_address_failed));
			ret = false;
		} else {
			ret = true;
		}
		return ret;
	}
	
	final void submit() {
		String name = nameInput.getText().toString();
		String email = emailInput.getText().toString();
		Boolean isMatchModePartial = partialMatchBox.isChecked();
		
		boolean needOkCancel = false;
		
		// An empty or blank number shows a tip and stops. A number that fails isPhoneNumber only
		// sets needOkCancel, so a bad email still blocks the save.
		if (name.trim().length() == 0) {
			showNameTip(getString(R.string.name_null_tip));
		} else {
			if (!InputValidator.isPhoneNumber(name)) {
				showNameTip(getString(R.string.check_phone_number));
				needOkCancel = true;
			}
			
			// The email is checked only when it is not blank: first its format, then whether
			// another entry already uses it.
			if (email != null && email.trim().length() != 0 
					&& !InputValidator.isEmailAddress(email)) {
				showEmailTip(getString(R.string.is_not_email_address));
			} else if (email != null && email.trim().length() != 0
					&& WhiteList.isEmailUsed(this, email)) {
				showEmailTip(getString(R.string.email_used));
			} else {
				// A doubtful number hands the save to the confirm dialog, using the values read
				// above. Cancel leaves the form as it is for correction.
				if (needOkCancel) {
					new AlertDialog.Builder(this)
							.setMessage(R.string.are_you_ignore_warning)
							.setPositiveButton(android.R.string.ok,
									new ConfirmSaveListener(this, name, email, isMatchModePartial))
							.setNegativeButton(android.R.string.cancel,
									new DismissListener(this))
							.create().show();
					return;
				}
				// UI feedback to indicate whether the new address is saved. 
				if (saveAddress(name, email, isMatchModePartial)) {
					finish();
				}
			}
		}
	}
	
	/**
	 * Used by the add menu item, so the warning dialog's button leads into submit.
	 */
	private DialogInterface.OnClickListener createSubmitListener() {
		return new SubmitListener(this);
	}
	
	
    private void startContactPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // Request code 101 must match the case handled in onActivityResult.
        startActivityForResult(intent, 101);
    }

    private void openHelp() {
        Intent intent = new Intent(this, HelpWlAuthActivity.class);
        startActivity(intent);
    }
	 
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findme_add_address);
		setTitle(R.string.add_auth);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

		nameInput = (EditText) findViewById(R.id.name);
		emailInput = (EditText) findViewById(R.id.email);
		partialMatchBox = (CheckBox) findViewById(R.id.partial_match);
		pickPhoneButton = (Button) findViewById(R.id.pick_phone);
		nameTip = (TextView) findViewById(R.id.name_tip);
		emailTip = (TextView) findViewById(R.id.email_tip);
		matchModeTip = (TextView) findViewById(R.id.match_mode_tip);
		resultTip = (TextView) findViewById(R.id.result_tip);

		// Each field is checked when it loses focus.
		nameInput.setOnFocusChangeListener(new PhoneFocusListener(this));			
		emailInput.setOnFocusChangeListener(new EmailFocusListener(this));			
		partialMatchBox.setOnCheckedChangeListener(new MatchModeListener(this));	
	    pickPhoneButton.setOnClickListener(this);
	    // Partial match is the default. The listener is already attached, so switching from
	    // unchecked calls hideMatchModeTip.
	    partialMatchBox.setChecked(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wl_add_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.help:
			openHelp();
			break;
		case R.id.add_wl:
			SettingsDialogs.showSmsResponseWarning(this, createSubmitListener());
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Clears a failure message left by an earlier save attempt when the screen comes back.
		hideResultTip();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		switch (requestCode) {
		case 101:
			if (Activity.RESULT_OK == resultCode) {
				// Only the first row of the picked phone data is read, and its NUMBER column
				// replaces the number field's text.
				Uri uri = intent.getData();
	            ContentResolver cr = getContentResolver();
	            Cursor cursor = cr.query(uri, null, null, null, null);
	            if (cursor != null && cursor.moveToFirst()) {
	                int phoneIdx = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER);
	                String phone = cursor.getString(phoneIdx);
	    		    nameInput.setText(phone);
	                cursor.close();
	            }
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view == pickPhoneButton) {
			startContactPicker();
		}
	}
}
