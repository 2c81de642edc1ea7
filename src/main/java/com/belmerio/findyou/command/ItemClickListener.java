package com.belmerio.findyou.command;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	
	private final CommandSentViewHolder holder;
	final CommandSentAdapter adapter;
	
	ItemClickListener(CommandSentAdapter adapter, CommandSentViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		holder.toggleOperation(adapter.activity);
		
		// At most one row keeps its panel open. The previously open row is collapsed unless it is
		// this same row, and openHolder then points here.
		if (adapter.activity.openHolder != null && adapter.activity.openHolder.isOperationVisible()) {
			if (adapter.activity.openHolder != holder) {
				adapter.activity.openHolder.setOperationVisible(adapter.activity, false);
			}
		}
		adapter.activity.openHolder = holder;
	}
}
