/*
 * Caches the child views of one list row so the adapter can fill them without repeated lookups,
 * and drives the row's operation panel. The panel's own visibility is the only state kept.
 * toggleOperation reads that visibility and flips it. setOperationVisible either shows the panel
 * sliding in from the right and brings it forward, or hides it with a fade-out animation.
 */
package com.belmerio.findyou.command;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmerio.findyou.R;

/**
 * ViewHolder of command sent list item
 */
final class CommandSentViewHolder {
	final CommandSentListActivity activity;
	private TextView timeView;
	private TextView commandView;

	// operation
	private LinearLayout operationView;
	private ImageView cancelButton;
	private ImageView deleteButton;

	public CommandSentViewHolder(CommandSentListActivity activity, View base) {
		this.activity = activity;
		
		timeView = (TextView) base.findViewById(R.id.sent_time);
		commandView = (TextView) base.findViewById(R.id.sent_cmd);
		operationView = (LinearLayout) base.findViewById(R.id.item_operation);
		deleteButton = (ImageView) base.findViewById(R.id.delete);
		cancelButton = (ImageView) base.findViewById(R.id.cancel);
	}

	public TextView getTimeView() {
		return timeView;
	}
	
	public void toggleOperation(Context context) {
		setOperationVisible(context, !isOperationVisible());
	}

	public void setOperationVisible(Context context, boolean visible) {
		if (visible) {
			operationView.setVisibility(View.VISIBLE);
			operationView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.in_from_right));
			// This draws the panel above the row's other children so it covers them while open.
			operationView.bringToFront();
		} else {
			operationView.setVisibility(View.GONE);
			operationView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_out));
		}
	}

	public TextView getCommandView() {
		return commandView;
	}

	public ImageView getCancelButton() {
		return cancelButton;
	}

	public ImageView getDeleteButton() {
		return deleteButton;
	}

	/**
	 * Only VISIBLE counts as open; INVISIBLE and GONE both read as closed.
	 */
	public boolean isOperationVisible() {
		return operationView.getVisibility() == View.VISIBLE;
	}
}
