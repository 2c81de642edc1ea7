package com.belmerio.findyou.track;

import android.view.View;
import android.widget.AdapterView;

class TrackItemClickListener implements AdapterView.OnItemClickListener {
	final TrackListFragment fragment;
	
	TrackItemClickListener(TrackListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * selectedIndex is set after the callback, so the listener still sees the previous selection.
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Track track = fragment.tracks.get(position);
		fragment.trackSelectedListener.onTrackSelected(track, position, fragment.mode);
		fragment.selectedIndex = position;
	}
}
