/*
 * Handles cancel in the delete dialog by querying all entries again, which brings the swiped row
 * back into view.
 */
package com.belmerio.findyou.findme;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final FindMeActivity activity;

    CancelDeleteListener(FindMeActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.refreshAddresses();
	}

}
