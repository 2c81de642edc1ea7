/*
 * Handles the SMS delivery report for a command. It shows a toast ending in the command
 * description. When the result is OK, it also marks every stored record matching the address and
 * send time as sent and saves each one. Any other result code shows a yellow failure toast and
 * leaves the records unchanged.
 */
package com.belmerio.findyou.command;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.belmerio.androidUtils.view.ToastBuilder;
import com.belmerio.findyou.R;

import java.util.List;

/**
 * command string delivered successful or failed
 *
 */
public class CommandDeliveryReceiver extends BroadcastReceiver {
	
	private static final String TAG = CommandDeliveryReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "onReceive");
		// put delivery information into sent command object

		Long cmdTime = intent.getLongExtra("cmd_time_extra", 0);
		String cmdOwner = intent.getStringExtra("cmd_address_extra");
		String desc = intent.getStringExtra("cmd_desc_extra");
		
		// The suffix reads : "desc"; for desc locate it is : "locate", and a missing desc appears
		// as null.
		StringBuilder builder = new StringBuilder();
		builder.append(": \"")
		.append(desc)
		.append("\"");

		switch (getResultCode()) {
		case Activity.RESULT_OK: {
			Toast.makeText(
					context,
					context.getString(R.string.command_delivery_successful)
					+ builder.toString(),
					Toast.LENGTH_LONG).show();
			
			List<CommandSent> sents = CommandSent.findByNumberAndTime(context,
					cmdOwner, cmdTime);
			if(sents != null) {
				for(CommandSent sent : sents) {
					sent.setSent(true);
					// The update result is not checked here, so a failed save goes unreported.
					sent.update(context);
				}
			}
			break;
		}
		default: {
			new ToastBuilder(context, R.drawable.my_toast_bg, R.color.yellow, 0)
			.setMessage(context.getString(R.string.command_delivery_failed)
					+ builder.toString()).show();
			break;
		}
		}
	}
}
