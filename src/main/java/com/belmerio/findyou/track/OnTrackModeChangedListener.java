/*
 * The host activity implements this to hear when the track list switches source.
 */
package com.belmerio.findyou.track;

public interface OnTrackModeChangedListener {
	public void onModeChanged(int newMode);
}
