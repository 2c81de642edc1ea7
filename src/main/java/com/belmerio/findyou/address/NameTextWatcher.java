package com.belmerio.findyou.address;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * On the first edit of the name this enables OK.
 */
class NameTextWatcher implements TextWatcher {

    final AddressEditor editor;

    NameTextWatcher(AddressEditor editor){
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
    }
}
