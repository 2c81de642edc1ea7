package com.belmerio.findyou.command;

import android.view.View;

import com.belmerio.findyou.findme.commandhandler.RegularCommand;

class LocationClickListener implements View.OnClickListener {
	
	private final int position;
	private final RegularCommand handler;
	final CommandSentAdapter adapter;
	
	LocationClickListener(CommandSentAdapter adapter, RegularCommand handler, int position) {
		this.adapter = adapter;
		this.handler = handler;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		// Uses the regular id from the command and the activity's sentTo, not an address stored on
		// the row.
		adapter.activity.confirmStop(view, adapter.activity.sentTo, handler.getRegularId(), position);
	}
}
