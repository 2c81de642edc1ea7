package com.belmerio.findyou.location;

import com.belmerio.findyou.track.Track;

/**
 * Host callback, told after every refresh which address and track are shown. trackFrom is 0 for
 * none, 1 for saved history and 2 for SMS.
 */
public interface OnLocationChangedListener {
    public void onLocationChanged(String address, Track track, int trackFrom);
}
