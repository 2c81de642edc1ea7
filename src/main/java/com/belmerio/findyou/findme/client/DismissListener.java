/*
 * Cancel handler for the add screen's ignore-warning dialog. It does nothing, so the dialog just
 * closes and the form stays open for correction.
 */
package com.belmerio.findyou.findme.client;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final AddAddressActivity activity;

    DismissListener(AddAddressActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// just dismiss the dialog
	}
}
