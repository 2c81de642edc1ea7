package com.belmerio.findyou.location;

/**
 * Host callback for a horizontal drag on the summary or details: left asks for the next (older)
 * track, right for the previous (newer) one.
 */
public interface OnLocationTurnedListener {
    public void onNextTrack();

    public void onPreviousTrack();
}
