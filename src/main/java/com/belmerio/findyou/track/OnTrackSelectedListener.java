/*
 * The host activity implements this to hear which track row was tapped.
 */
package com.belmerio.findyou.track;

public interface OnTrackSelectedListener {
    public void onTrackSelected(Track track, int position, int mode);
}
