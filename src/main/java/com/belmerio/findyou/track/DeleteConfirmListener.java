/*
 * Confirm handler of the delete dialog: the swipe already took the row out of the list, so only
 * the database row is deleted here before redrawing.
 */
package com.belmerio.findyou.track;

import android.content.DialogInterface;

class DeleteConfirmListener implements	DialogInterface.OnClickListener {
	final TrackListFragment fragment;
	private final Track track;

	DeleteConfirmListener(TrackListFragment fragment, Track track) {
		this.fragment = fragment;
		this.track = track;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		track.delete(fragment.getActivity());
		fragment.adapter.notifyDataSetChanged();
	}
}
