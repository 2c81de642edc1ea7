/*
 * Renders the activity's sents list. Each call reads that list live, so a reload in the activity
 * shows up the next time the list asks for rows. getView reuses row views through a
 * CommandSentViewHolder stored as the view tag and fills in the time and description. It attaches
 * handlers for expanding the row, deleting it and, for active regular commands, stopping them,
 * then picks a background colour from the record's state.
 */
package com.belmerio.findyou.command;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.commandhandler.Command;
import com.belmerio.findyou.findme.commandhandler.CommandFactory;
import com.belmerio.findyou.findme.commandhandler.RegularCommand;

import java.text.SimpleDateFormat;

class CommandSentAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	final CommandSentListActivity activity;

	public CommandSentAdapter(CommandSentListActivity activity, Context context) {
		this.activity = activity;
		// inflater for the layout of item
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return activity.sents != null ? activity.sents.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return activity.sents != null ? activity.sents.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids shift whenever the list is reloaded or an item is
		// deleted.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommandSentViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.command_sent_item, null);
			holder = new CommandSentViewHolder(activity, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CommandSentViewHolder) convertView.getTag();
		}

		// With no records the row is returned as inflated or as it was last filled, and no
		// listeners are attached.
		if (activity.sents == null || activity.sents.size() == 0) {
			return convertView;
		}

		final CommandSent sent = activity.sents.get(position);
		holder.getTimeView().setText(
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(sent
						.getTime()));
		holder.getCommandView().setText(sent.describe(activity));

		// item's type: click
		convertView.setOnClickListener(new ItemClickListener(
				CommandSentAdapter.this, holder));

		// operation: delete
		holder.getDeleteButton().setOnClickListener(
				new OperationClickListener(CommandSentAdapter.this, position));

		// Canceled records get the plain background. Uncanceled ones are rebuilt as commands to
		// test whether their duration from the send time is still running.
		if (sent.isCanceled()) {
			convertView.setBackgroundResource(R.color.basic_background);

			holder.getCancelButton().setVisibility(View.GONE);
		} else {
			// The command is rebuilt against the activity's sentTo, not an address stored in the
			// record.
			Command command = CommandFactory
					.createCommand(activity.sentTo, sent.getCommand());
			if (command.isWithinDuration(sent.getTime())) {
				// activate this command
				convertView.setBackgroundResource(R.color.active_cmd);
				// The cancel button is hidden first, so only a regular command within its duration
				// shows it again below.
				holder.getCancelButton().setVisibility(View.GONE);

				// cancel regular command
				if (command instanceof RegularCommand) {
					RegularCommand rc = (RegularCommand) command;
					ImageView cancelView = holder.getCancelButton();
					cancelView.setVisibility(View.VISIBLE);
					// The listener keeps this row's position, which is fixed at bind time.
					cancelView.setOnClickListener(new LocationClickListener(
							CommandSentAdapter.this, rc, position));
				}
			} else {
				// non-activated command
				convertView.setBackgroundResource(R.color.basic_background);
				holder.getCancelButton().setVisibility(View.GONE);
			}
		}

		// sent failed: set last, so no state above covers it
		if(!sent.isSent()) {
			convertView.setBackgroundResource(R.color.warning_text);
		}
		return convertView;
	}
}
