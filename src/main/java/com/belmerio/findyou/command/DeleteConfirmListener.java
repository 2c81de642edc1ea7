package com.belmerio.findyou.command;

import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	private final View view;
	private final String address;
	private final CommandSent sent;
	private final String regularId;
	final CommandSentListActivity activity;
	
	DeleteConfirmListener(CommandSentListActivity activity, View view, 
			String address, CommandSent sent, String regularId) {
		this.activity = activity;
		this.view = view;
		this.address = address;
		this.sent = sent;
		this.regularId = regularId;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The cancel button is hidden and the list reloaded only when the stop succeeds. A
		// failed stop leaves the row as it was.
		if (activity.cancelRegularCommand(view, address, sent, regularId)) {
			
			//cancel button should not be displayed now
			activity.openHolder.getCancelButton().setVisibility(View.GONE);
			activity.reloadSents();
		}
	}
}
