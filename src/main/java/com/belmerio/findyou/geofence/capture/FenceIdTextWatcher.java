package com.belmerio.findyou.geofence.capture;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the name typed in CreateFenceDialog. The name is checked only when OK is pressed, by
 * the dialog's validator, so typing changes nothing here.
 */
class FenceIdTextWatcher implements TextWatcher {
    final CreateFenceDialog dialog;

    FenceIdTextWatcher(CreateFenceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
