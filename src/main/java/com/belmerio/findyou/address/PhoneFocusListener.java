/*
 * Checks the phone field when it loses focus. Empty text is ignored, and a number that fails
 * validation shows a tip in the fragment. Gaining focus does nothing, and a valid number does not
 * clear an existing tip.
 */
package com.belmerio.findyou.address;

import android.view.View;

import com.belmerio.androidUtils.validation.Validator;
import com.belmerio.findyou.R;

class PhoneFocusListener implements View.OnFocusChangeListener {

    final YourAddressFragment fragment;

    PhoneFocusListener(YourAddressFragment f) { fragment=f; }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if ( fragment.phoneEdit.getText() == null ) return;
        String number = fragment.phoneEdit.getText().toString();
        if ( number == null || number.length() == 0 ) return;

        if ( !hasFocus ){
            if ( !Validator.isPhoneNumber(number)){
                fragment.showTip(fragment.getString(R.string.check_phone_number));
            }
        }
    }
}
