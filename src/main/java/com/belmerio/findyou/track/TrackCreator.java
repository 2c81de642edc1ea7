package com.belmerio.findyou.track;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Track from the parcel Track.writeToParcel wrote.
 */
class TrackCreator implements Parcelable.Creator<Track> {

    public Track createFromParcel(Parcel source) {
        return new Track(source);
    }

    public Track[] newArray(int size) {
        return new Track[size];
    }
}
