/*
 * Mail-sending callback that holds one command's details and reports the outcome back to its
 * CommandType through handleMailResult. Success passes 1 and failure passes 0 as the result
 * argument. All other values are forwarded unchanged. Neither callback uses the MailConfig it
 * receives.
 */
package com.belmerio.findyou.command;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.belmerio.androidUtils.mail.MailConfig;
import com.belmerio.androidUtils.mail.MailCallback;

class MailCommandCallback implements MailCallback {
	
	private final Context context;
	private final String address;
	private final long time;
	private final String command;
	private final String desc;
	private final Bundle bundle;
	final CommandType owner;
	
	MailCommandCallback(CommandType owner, Context context, String address, long time, String command, String desc, Bundle bundle) {
		this.owner = owner;
		this.context = context;
		this.address = address;
		this.time = time;
		this.command = command;
		this.desc = desc;
		this.bundle = bundle;
	}

	@Override
	public void onSuccess(MailConfig conf) {
		Log.d(CommandType.TAG, "send mail successful");
		owner.handleMailResult(context, address, time, command, desc, 1, bundle); 
	}

	@Override
	public void onFailure(MailConfig conf) {
		Log.d(CommandType.TAG, "send mail failed");
		owner.handleMailResult(context, address, time, command, desc, 0, bundle);
	}
}
