/*
 * Handles OK in the update screen's dialog that asks whether to ignore a number warning. It saves
 * the values captured when submit ran and finishes the screen only if the update succeeds.
 */
package com.belmerio.findyou.findme.client;

import android.content.DialogInterface;

class UpdateConfirmSaveListener implements DialogInterface.OnClickListener {
    final UpdateAddressActivity activity;
    private final String name;
    private final String email;
    private final Boolean partialMatch;

    UpdateConfirmSaveListener(UpdateAddressActivity activity, String name, String email, Boolean partialMatch) {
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
