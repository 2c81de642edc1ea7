package com.belmerio.findyou.findme.commandhandler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Call back: the target phone calls the requester.
 */
public class DialCommand extends Command {
	static final String KIND = "DIAL";

	public DialCommand(String address) {
		super(address);
	}

	@Override
	public String toText() {
		return begin(KIND).toString();
	}

	@Override
	public void execute(Context context) {
		call(context, getAddress());
	}

	static void call(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
