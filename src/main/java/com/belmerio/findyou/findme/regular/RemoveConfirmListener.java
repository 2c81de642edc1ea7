package com.belmerio.findyou.findme.regular;

import android.content.DialogInterface;

/**
 * OK in LocalRegularActivity's remove dialog: drops the schedule.
 */
class RemoveConfirmListener implements DialogInterface.OnClickListener {
	final LocalRegularActivity activity;
	private final LocalRegular regular;

	RemoveConfirmListener(LocalRegularActivity activity, LocalRegular regular) {
		this.activity = activity;
		this.regular = regular;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.remove(regular);
	}
}
