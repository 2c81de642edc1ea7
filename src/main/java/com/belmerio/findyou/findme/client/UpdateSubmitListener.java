/*
 * Links a dialog button to UpdateAddressActivity.submit, so validation and saving start from the
 * warning dialog.
 */
package com.belmerio.findyou.findme.client;

import android.content.DialogInterface;

class UpdateSubmitListener implements DialogInterface.OnClickListener {
    final UpdateAddressActivity activity;

    UpdateSubmitListener(UpdateAddressActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.submit();
	}
}
