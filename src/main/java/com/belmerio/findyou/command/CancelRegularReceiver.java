/*
 * Marks stored sent commands as canceled once a regular-command stop has been sent. It takes the
 * canceled command's time from the bundle extra and the address from another extra, looks up the
 * records matching both, then sets each one canceled, saves it and asks the activity to reload its
 * list. CommandSentReceiver sends this broadcast with those extras.
 */
package com.belmerio.findyou.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

class CancelRegularReceiver extends BroadcastReceiver {

	final CommandSentListActivity activity;
	
	CancelRegularReceiver(CommandSentListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(CommandSentListActivity.TAG, "onReceive. cancel regular sent");
		
		Bundle bundle = intent.getBundleExtra("cmd_bundle_extra");
		String sentTo = intent.getStringExtra("cmd_address_extra");
		if (bundle == null) {
			Log.d(CommandSentListActivity.TAG, "get extras data failed. no operation done");
			return;
		}
		
		long canceledTime = bundle.getLong("canceled_regular_time_extra");
		// getLong returns 0 for a missing key, so 0 is treated as no time given and nothing is
		// looked up.
		if (canceledTime == 0) {
			Log.d(CommandSentListActivity.TAG, "get canceled time failed. no operation done");
			return;
		}

		List<CommandSent> sents = CommandSent.findByNumberAndTime(
				context, sentTo, canceledTime);

		// No list means there is nothing to update.
		if (sents == null) {
			return;
		}
		
		Log.d(CommandSentListActivity.TAG, "command sent number: " + sents.size());
		
		// update the command be cancelled
		boolean updated;
		for (CommandSent sent : sents) {
			
			Log.d(CommandSentListActivity.TAG, "before update: " + sent.describe(activity));
			sent.setCanceled(true);
			updated = sent.update(context);
			if (updated) {
				Log.d(CommandSentListActivity.TAG, "update command sent OK");
				Log.d(CommandSentListActivity.TAG, "after update: " + sent.describe(activity));
				// The reload runs after each successful update, so several matching records cause
				// several reloads.
				activity.reloadSents();
			} else {
				Log.d(CommandSentListActivity.TAG,  "update command sent failed");
			}
		}
	}
}
