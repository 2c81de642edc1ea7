package com.belmerio.findyou.track;

import android.view.View;
import android.widget.AdapterView;

class TrackItemClickListener implements AdapterView.OnItemClickListener {
	final TrackListFragment fragment;
	
	TrackItemClickListener(TrackListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * arg2 is the list position. selectedIndex is set after the callback, so the listener still
	 * sees the previous selection.
	 */
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Track track = fragment.tracks.get(arg2);
		fragment.trackSelectedListener.onTrackSelected(track, arg2, fragment.mode);
		fragment.selectedIndex = arg2;
	}
}
