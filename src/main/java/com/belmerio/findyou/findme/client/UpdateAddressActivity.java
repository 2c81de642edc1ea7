/*
 * Form screen that edits one existing white-list entry, found by the "white_list_id" extra that
 * FindMeActivity passes. onCreate loads the entry with WhiteList.getById and copies its fields
 * into the inputs. The update menu item shows the showSmsResponseWarning dialog, whose button runs
 * submit through UpdateSubmitListener. submit validates like the add screen but skips the in-use
 * checks when the number or email is unchanged. saveAddress writes the edited fields back into the
 * loaded entry and updates it in storage. The Update listener classes do for this screen what the
 * add screen's listeners do for that one.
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
import android.util.Log;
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

public class UpdateAddressActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = UpdateAddressActivity.class.getSimpleName();
	/**
	 * Loaded once in onCreate. It stays null when the extra is missing, and populateFields then
	 * leaves the form empty.
	 */
	private WhiteList address;
	EditText nameInput;
	EditText emailInput;
	private CheckBox partialMatchBox;
	private Button pickPhoneButton;

	private TextView nameTip;
	private TextView emailTip;
	private TextView matchModeTip;
	private TextView resultTip;
	

	/**
	 * Does nothing when no entry was loaded.
	 */
	private void populateFields() {
		if (address != null) {
			Log.d(TAG, "init address to UI. " + address);
			nameInput.setText(address.getNumber());
			emailInput.setText(address.getEmail());
			partialMatchBox.setChecked(address.isPartialMatch());
		}
	}
	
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
	final boolean saveAddress(String name, String email, boolean b) {
		// Changes the loaded entry in place before update runs, so after a failure the object
		// holds the new values while the result tip reports the failure. An empty email field is
		// stored as an empty string; only a null email becomes null.
		boolean ret = true;
		address.setNumber(name.trim());
		address.setEmail((email == null) ? null : email.trim());
		address.setPartialMatch(b);
		
		if (!address.update(this)) {
			showResultTip(getString(R.string.update_address_failed));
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
		
		// An empty number shows a tip and stops. A number that fails isPhoneNumber skips the
		// in-use check and only asks for confirmation later. An unchanged number also skips that
		// check, so saving an entry with its own number passes; a changed number that is already
		// in use stops submit at once.
		if (name.trim().length() == 0) {
			showNameTip(getString(R.string.name_null_tip));
		} else {
			if (!InputValidator.isPhoneNumber(name)) {
				showNameTip(getString(R.string.check_phone_number));
				needOkCancel = true;
			} else if (name != null && name.trim().length() != 0
					&& !name.equals(address.getNumber())   // Modification check
					&& WhiteList.isNumberUsed(this, name)) {
				showNameTip(getString(R.string.tel_number_used));
				return;
			}		
			
			// The email is checked only when it is not blank. The in-use check is skipped when the
			// text equals the stored email, so keeping the same email never reports it as used by
			// this entry.
			if (email != null && email.trim().length() != 0 
					&& !InputValidator.isEmailAddress(email)) {
				showEmailTip(getString(R.string.is_not_email_address));
			} else if (email != null && email.trim().length() != 0
					&& !email.equals(address.getEmail())   // Modification check
					&& WhiteList.isEmailUsed(this, email)) {
				showEmailTip(getString(R.string.email_used));
			} else {
				// A doubtful number waits for OK in the confirm dialog, which is handled by
				// UpdateConfirmSaveListener with the values read above.
				if (needOkCancel) {
					new AlertDialog.Builder(this)
							.setMessage(R.string.are_you_ignore_warning)
							.setPositiveButton(android.R.string.ok,
									new UpdateConfirmSaveListener(this, name, email, isMatchModePartial))
							.setNegativeButton(android.R.string.cancel,
									new UpdateDismissListener(this))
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
	 * Used by the update menu item, so the warning dialog's button leads into submit.
	 */
	private DialogInterface.OnClickListener createSubmitListener() {
		return new UpdateSubmitListener(this);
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		setContentView(R.layout.findme_update_address);
        setTitle(R.string.update_auth);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		nameInput = (EditText) findViewById(R.id.name);
		emailInput = (EditText) findViewById(R.id.email);
		partialMatchBox = (CheckBox) findViewById(R.id.partial_match);
		pickPhoneButton = (Button) findViewById(R.id.pick_phone);
		nameTip = (TextView) findViewById(R.id.name_tip);
		emailTip = (TextView) findViewById(R.id.email_tip);
		matchModeTip = (TextView) findViewById(R.id.match_mode_tip);
		resultTip = (TextView) findViewById(R.id.result_tip);

		nameInput.setOnFocusChangeListener(new UpdatePhoneFocusListener(this));			
		emailInput.setOnFocusChangeListener(new UpdateEmailFocusListener(this));			
		partialMatchBox.setOnCheckedChangeListener(new UpdateMatchModeListener(this));	
	    pickPhoneButton.setOnClickListener(this);
	    
	    // Get address id
	    int whiteListId = getIntent().getIntExtra("white_list_id", -1);
	    // -1 marks a missing extra, in which case no entry is loaded.
	    if (whiteListId != -1) {
	    	address = WhiteList.getById(this, whiteListId);
	    	// show details
	    	populateFields();
	    }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.wl_update_menu, menu);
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
		case R.id.update_wl:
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
				// Only the first picked row's NUMBER replaces the number text; submit runs the
				// in-use check on it again when saving.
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
