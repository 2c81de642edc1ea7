/*
 * Checks the add screen's number field when it loses focus. If the trimmed text fails
 * InputValidator.isPhoneNumber, the check-number tip appears; otherwise the tip is hidden. Gaining
 * focus does nothing.
 */
package com.belmerio.findyou.findme.client;

import android.view.View;

import com.belmerio.androidUtils.validation.InputValidator;
import com.belmerio.findyou.R;

class PhoneFocusListener implements View.OnFocusChangeListener {
    final AddAddressActivity activity;

    PhoneFocusListener(AddAddressActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			String name = activity.nameInput.getText().toString().trim();
			if (!InputValidator.isPhoneNumber(name)) {
				activity.showNameTip(activity.getString(R.string.check_phone_number));
			} else {
				activity.hideNameTip();
			}
		}
	}
}
