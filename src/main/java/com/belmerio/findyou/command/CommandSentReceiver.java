/*
 * Handles the send-result broadcast for a command. On RESULT_OK it adds a GPS/network reminder for
 * a one-off location request. For a regular location command that is a removal request, it
 * rebroadcasts a cancel notice. It then shows a success toast and inserts a new sent record. Any
 * other result shows a yellow failure toast and stores nothing.
 */
package com.belmerio.findyou.command;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.belmerio.androidUtils.view.ToastBuilder;
import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.commandhandler.CommandFactory;
import com.belmerio.findyou.findme.commandhandler.RegularCommand;

/**
 * determines whether command has been sent 
 * successfully
 *
 */
public class CommandSentReceiver extends BroadcastReceiver {

	private static final String TAG = CommandSentReceiver.class.getSimpleName();
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "onReceive");
		
		// A missing time extra becomes 0, boxed into a Long.
		Long cmdTime = intent.getLongExtra("cmd_time_extra", 0);
		String cmdOwner = intent.getStringExtra("cmd_address_extra");
		String cmdStr = intent.getStringExtra("cmd_cmd_extra");
		String desc = intent.getStringExtra("cmd_desc_extra");
		String cmdCode = intent.getStringExtra("cmd_code_extra");
		Bundle bundle = intent.getBundleExtra("cmd_bundle_extra");
		
		StringBuilder builder = new StringBuilder();
		builder.append(": \"")
		.append(desc)
		.append("\"");

		switch (getResultCode()) {
		case Activity.RESULT_OK: {
			if (CommandType.RETURN_LOCATION.getCode().equals(cmdCode)) {
				builder.append("\n" + context.getString(R.string.pls_check_gps_network));
			} else {
				if (CommandType.RETURN_LOCATION_REGULAR.getCode().equals(cmdCode)) {
					// The command text sent with this code must build a RegularCommand, since the
					// result is cast directly.
					RegularCommand command = (RegularCommand)CommandFactory.createCommand(cmdOwner, cmdStr);
					if (command.isRemoveRequest()) {
						//update sent data to set regular is canceled
						Intent regularIntent = new Intent("com.belmerio.findyou.command.CommandSent.CMD_RETURN_LOCATION_CANCEL_REGULAR_SENT");
						regularIntent.putExtra("cmd_bundle_extra", bundle);
						regularIntent.putExtra("cmd_address_extra", cmdOwner);
						context.sendBroadcast(regularIntent);
					}
				}
			}
			Toast.makeText(context, context.getString(R.string.command_sent_successful) + builder.toString(), Toast.LENGTH_LONG).show();
			
			// Only a successful send creates a record. The delivery and cancel receivers later
			// find it by address and this same time value.
			CommandSent cs = new CommandSent(cmdTime, cmdOwner, cmdStr, true, false);
			if (cs.insert(context)) {
				Log.d(TAG, "save command sent OK");
			} else {
				Log.d(TAG, "save command sent failed");
			}
			break;
		}
		default: {
			new ToastBuilder(context, R.drawable.my_toast_bg, R.color.yellow, 0)
			.setMessage(context.getString(R.string.command_sent_failed)
					+ builder.toString()).show();
			break;
		}
		}
	}
}
