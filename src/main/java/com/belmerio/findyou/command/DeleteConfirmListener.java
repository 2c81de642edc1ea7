package com.belmerio.findyou.command;

import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	private final View view;
	private final String address;
	private final CommandSent sent;
	private final String command;
	final CommandSentListActivity activity;
	
	DeleteConfirmListener(CommandSentListActivity activity, View view, 
			String address, CommandSent sent, String command) {
		this.activity = activity;
		this.view = view;
		this.address = address;
		this.sent = sent;
		this.command = command;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The cancel button is hidden and the list reloaded only when the delete succeeds. A
		// failed delete leaves the row as it was.
		if (activity.cancelRegularCommand(view, address, sent, command)) {
			
			//cancel button should not be displayed now
			activity.statusHelper.getCancelButton().setVisibility(View.GONE);
			activity.reloadSents();
		}
	}
}
