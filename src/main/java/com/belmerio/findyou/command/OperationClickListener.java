/*
 * Click handler for a row's delete button. It forwards to confirmDelete the position captured when
 * the row was bound.
 */
package com.belmerio.findyou.command;

import android.view.View;

class OperationClickListener implements View.OnClickListener {
	
	private final int position;
	final CommandSentAdapter adapter;
	
	OperationClickListener(CommandSentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.confirmDelete(position);
	}
}
