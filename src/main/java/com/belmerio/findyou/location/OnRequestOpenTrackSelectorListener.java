package com.belmerio.findyou.location;

/**
 * Host callback for the select_track button: open the track list of the current number.
 */
public interface OnRequestOpenTrackSelectorListener {
    public void onRequestOpenTrackSelector();
}
