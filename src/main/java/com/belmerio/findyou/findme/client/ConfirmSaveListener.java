/*
 * Handles OK in the add screen's dialog that asks whether to ignore a number warning. It saves the
 * values captured when submit ran, not the current field text, and finishes the screen only if the
 * insert succeeds.
 */
package com.belmerio.findyou.findme.client;

import android.content.DialogInterface;

class ConfirmSaveListener implements DialogInterface.OnClickListener {
    final AddAddressActivity activity;
    private final String name;
    private final String email;
    private final Boolean partialMatch;

    ConfirmSaveListener(AddAddressActivity activity, String name, String email, Boolean partialMatch) {
        this.activity = activity;
        this.name = name;
        this.email = email;
        this.partialMatch = partialMatch;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        if (activity.saveAddress(name, email, partialMatch)) {
        	activity.finish();
        }
	}

}
