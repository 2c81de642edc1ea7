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
		// this same row, and statusHelper then points here.
		if (adapter.activity.statusHelper != null && adapter.activity.statusHelper.isOperationVisible()) {
			if (adapter.activity.statusHelper != holder) {
				adapter.activity.statusHelper.setOperationVisible(adapter.activity, false);
			}
		}
		adapter.activity.statusHelper = holder;
	}
}
