/*
 * Cancel handler for the update screen's ignore-warning dialog. It does nothing, so the dialog just
 * closes and the form stays open for correction.
 */
package com.belmerio.findyou.findme.client;

import android.content.DialogInterface;

class UpdateDismissListener implements DialogInterface.OnClickListener {
    final UpdateAddressActivity activity;

    UpdateDismissListener(UpdateAddressActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// just dismiss the dialog
	}
}
