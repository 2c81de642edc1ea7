package com.belmerio.findyou.command;

import android.content.DialogInterface;

class CancelSentListener implements DialogInterface.OnClickListener {
	
	private final CommandSent sent;
	final CommandSentListActivity activity;
	
	CancelSentListener(CommandSentListActivity activity, CommandSent sent) {
		this.activity = activity;
		this.sent = sent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The record is deleted first. Then the expanded row is hidden and openHolder cleared,
		// so no holder counts as open when the list reloads.
		sent.delete(activity);
		
		//operation view now can't be displayed
		activity.openHolder.setOperationVisible(activity, false);
		activity.openHolder = null;
		activity.reloadSents();
	}
}
