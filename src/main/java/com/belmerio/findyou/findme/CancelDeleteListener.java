/*
 * Handles cancel in the delete dialog, by its button, back or a tap outside, by querying all
 * entries again, which brings the swiped row back into view.
 */
package com.belmerio.findyou.findme;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    final FindMeActivity activity;

    CancelDeleteListener(FindMeActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.refreshAddresses();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.refreshAddresses();
	}

}
