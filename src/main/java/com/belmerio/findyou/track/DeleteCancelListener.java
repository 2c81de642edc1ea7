/*
 * Delete-dialog cancel: reloads so the swiped row returns, then restores the earlier selection.
 */
package com.belmerio.findyou.track;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final TrackListFragment fragment;

	DeleteCancelListener(TrackListFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		fragment.reload();
		// After reload, which resets selectedIndex to -1.
		fragment.selectedIndex = fragment.pendingIndex;
		fragment.adapter.notifyDataSetChanged();
	}
}
