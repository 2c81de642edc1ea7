package com.belmerio.findyou.command;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.belmerio.findyou.findme.commandhandler.Command;

/**
 * Sends one command when clicked: send type 1 by SMS, 2 by e-mail. The dialog and the button are
 * not read, so the SMS warning may run it with a null dialog.
 */
public class CommandSendListener implements DialogInterface.OnClickListener {
	
	private final Context context;
	private final CommandType type;
	private final String number;
	private final long time;
	private final Command command;
	private final Bundle bundle;
	private final int sendType;
	
	public CommandSendListener(Context context, CommandType type, String number, long time, Command command, Bundle bundle, int sendType) {
		this.context = context;
		this.type = type;
		this.number = number;
		this.time = time;
		this.command = command;
		this.bundle = bundle;
		this.sendType = sendType;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (2 == sendType) {
			type.sendMail(context, number, time, command, bundle);
		} else {
			type.sendSms(context, number, time, command, bundle);
		}
	}
}
