/*
 * Lists the delivered command history for one phone number, taken from an intent extra, and asks
 * for confirmation before delete or stop actions. Each confirm method checks the index against the
 * current list, builds a dialog whose message is the prompt followed by the record's describe
 * text, and hands the record to the OK listener. A broadcast receiver for the cancel-regular-sent
 * action is registered in onCreate and unregistered in onDestroy.
 */
package com.belmerio.findyou.command;

import android.app.ActionBar;
import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.belmerio.findyou.R;
import com.belmerio.findyou.command.dialog.DialogBuilder;
import com.belmerio.findyou.location.FenceCommandFactory;
import com.belmerio.findyou.settings.SettingsDialogs;

import java.util.List;

public class CommandSentListActivity extends Activity {
	static final String TAG = CommandSentListActivity.class.getSimpleName();
	
	/**
	 * Replaced as a whole by reloadSents; may be null when the query returns no cursor.
	 */
	List<CommandSent> sents;
	CommandSentViewHolder openHolder;
	String sentTo;
	private ListView listView;
	private CommandSentAdapter adapter;
	CancelRegularReceiver cancelReceiver;
	
	final void confirmDelete(int index) {
		if(index >= 0 && index < sents.size()) {
			CommandSent sent = sents.get(index);
			
			DialogBuilder builder = new DialogBuilder(this);
			builder.setTitle(R.string.confirm_operation);
			StringBuilder msg = new StringBuilder();
			msg.append(getString(R.string.sure_to_delete_command)).append("\n\n").
				append(sent.describe(this));
			builder.setMessage(msg.toString());
			builder.setMenu(android.R.string.ok, new CancelSentListener(this, sent)).
				setMenu2(android.R.string.cancel, new CancelDismissListener(this)).show();	
		}
	}
	
	/**
	 * Does nothing when the index is outside the current list or when any of view, phone and
	 * regularId is null.
	 */
	void confirmStop(View view, String phone, String regularId, 
    		int index) {
		if(index < 0 || index >= sents.size()) {
			return;
		}
		
		if(view == null || phone == null || regularId == null) {
			return;
		}
		
		CommandSent sent = sents.get(index);
		
		DialogBuilder builder = new DialogBuilder(this);
		builder.setTitle(R.string.confirm_operation);
		StringBuilder msg = new StringBuilder();
		msg.append(getString(R.string.sure_to_stop_command)).append("\n\n").
			append(sent.describe(this));
		builder.setMessage(msg.toString());
		builder.setMenu(android.R.string.ok, new DeleteConfirmListener(this, view, phone, sent, regularId)).
			setMenu2(android.R.string.cancel, new DeleteCancelListener(this)).show();
	}
	
	/**
	 * Builds a command for the phone at the current time with the regular id, carrying the
	 * record's creation time in the extras, and passes it to the SMS warning dialog; it always
	 * returns false.
	 */
	boolean cancelRegularCommand(View statusDelegate, String phone, CommandSent sent, String regularId) {
		long now = System.currentTimeMillis();
		long creationTime = sent.getTime();
		Bundle extras = new Bundle();
		extras.putLong("canceled_regular_time_extra", creationTime);
		
		SettingsDialogs.showSmsCommandWarning(this, FenceCommandFactory.createCommand(this, phone, now, regularId, extras));
		return false;
    }
	
	/**
	 * Queries the delivered records for sentTo again and then notifies the adapter, so the adapter
	 * must already exist when this runs.
	 */
	final void reloadSents() {
		sents = CommandSent.findDelivered(this, sentTo);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_command_sent);
		setTitle(R.string.cmd_history);
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		sentTo = getIntent().getStringExtra("cmd_sent_to");
		// The adapter is created and attached before reloadSents, which calls notifyDataSetChanged
		// on it.
		adapter = new CommandSentAdapter(this, this);
		listView = (ListView)findViewById(R.id.command_sent_list);
		listView.setAdapter(adapter);
		reloadSents();
		
		cancelReceiver = new CancelRegularReceiver(this);
		registerReceiver(cancelReceiver, new IntentFilter("com.belmerio.findyou.command.CommandSent.CMD_RETURN_LOCATION_CANCEL_REGULAR_SENT"));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; the receiver must be unregistered before the
		// activity goes away.
		unregisterReceiver(cancelReceiver);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;
		
		switch(item.getItemId()) {
		// The action bar's home button behaves like the back button.
		case android.R.id.home:
			onBackPressed();
			consumed = true;
			break;
			
		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}
		
		return consumed;
	}
}
