/*
 * Checks the add screen's email field when it loses focus. An empty trimmed email counts as valid
 * and hides the tip, since the email is optional; a non-empty one that fails isEmailAddress shows
 * the not-an-email tip.
 */
package com.belmerio.findyou.findme.client;

import android.view.View;

import com.belmerio.androidUtils.validation.InputValidator;
import com.belmerio.findyou.R;

class EmailFocusListener implements View.OnFocusChangeListener {
    final AddAddressActivity activity;

    EmailFocusListener(AddAddressActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String email = activity.emailInput.getText().toString().trim();
			if (email.length() != 0 && !InputValidator.isEmailAddress(email)) {
				activity.showEmailTip(activity.getString(R.string.is_not_email_address));
			} else {
				activity.hideEmailTip();
			}
		}
	}
}
