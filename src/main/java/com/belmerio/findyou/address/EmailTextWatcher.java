/*
 * Watches the email field of an AddressEditor. Any change enables OK. A shown error is hidden once
 * the text is a valid email, so old errors go away while the user types.
 */
package com.belmerio.findyou.address;

import android.text.Editable;
import android.text.TextWatcher;

import com.belmerio.androidUtils.validation.Validator;

class EmailTextWatcher implements TextWatcher {

    final AddressEditor editor;

    EmailTextWatcher(AddressEditor editor){
        this.editor = editor;
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if ( !editor.okButton.isEnabled()) editor.okButton.setEnabled(true);
        if ( Validator.isEmail(s.toString()) && editor.isErrorShown())
            editor.hideError();
    }
}
