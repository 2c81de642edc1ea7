package com.belmerio.findyou.command;

import android.content.Context;
import android.content.DialogInterface;

import com.belmerio.findyou.findme.commandhandler.Command;
import com.belmerio.findyou.settings.SettingsDialogs;

/**
 * The send-by choice: item 0 sends by SMS after the SMS-cost warning, item 1 by e-mail at once,
 * as the fence dialog does.
 */
class SendTypeListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	private final CommandType type;
	private final String number;
	private final Command command;
	
	SendTypeListener(Context context, CommandType type, String number, Command command) {
		this.context = context;
		this.type = type;
		this.number = number;
		this.command = command;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		long time = System.currentTimeMillis();
		if (0 == which) {
			SettingsDialogs.showSmsCommandWarning(context, new CommandSendListener(context, type, number, time, command, null, 1));
		} else {
			new CommandSendListener(context, type, number, time, command, null, 2).onClick(null, DialogInterface.BUTTON_POSITIVE);
		}
	}
}
