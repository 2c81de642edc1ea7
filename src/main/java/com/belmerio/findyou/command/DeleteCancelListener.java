/*
 * Dialog button handler whose onClick does nothing, so a click only lets the dialog close; it
 * never reads the activity it keeps.
 */
package com.belmerio.findyou.command;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	
	final CommandSentListActivity activity;
	
	DeleteCancelListener(CommandSentListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
