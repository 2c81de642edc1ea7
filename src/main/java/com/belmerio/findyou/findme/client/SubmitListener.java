/*
 * Links a dialog button to AddAddressActivity.submit, so validation and saving start from the
 * warning dialog.
 */
package com.belmerio.findyou.findme.client;

import android.content.DialogInterface;

class SubmitListener implements DialogInterface.OnClickListener {
    final AddAddressActivity activity;

    SubmitListener(AddAddressActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.submit();
	}
}
