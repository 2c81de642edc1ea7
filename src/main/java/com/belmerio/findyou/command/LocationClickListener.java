/*
 * Click handler for a row's cancel button. It passes the clicked view, the activity's sentTo, the
 * regular command's id and the row position to the activity's confirmStop.
 */
package com.belmerio.findyou.command;

import android.view.View;

import com.belmerio.findyou.findme.commandhandler.RegularCommand;

class LocationClickListener implements View.OnClickListener {
	
	private final int position;
	private final RegularCommand regularCommand;
	final CommandSentAdapter adapter;
	
	LocationClickListener(CommandSentAdapter adapter, RegularCommand regularCommand, int position) {
		this.adapter = adapter;
		this.regularCommand = regularCommand;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		adapter.activity.confirmStop(view, adapter.activity.sentTo, regularCommand.getRegularId(), position);
	}
}
