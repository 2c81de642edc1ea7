/*
 * Parcelable.Creator for GeoFenceEvent. The untyped createFromParcel and newArray forward to typed
 * helpers that build an event from the parcel or an empty array of the given size.
 */
package com.belmerio.findyou.geofence;

import android.os.Parcel;
import android.os.Parcelable;

class GeoFenceEventCreator implements Parcelable.Creator {
    public GeoFenceEvent parseEvent(Parcel parcel) {
        return new GeoFenceEvent(parcel);
    }

    public GeoFenceEvent[] newEventArray(int size) {
        return new GeoFenceEvent[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return parseEvent(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newEventArray(size);
    }
}
