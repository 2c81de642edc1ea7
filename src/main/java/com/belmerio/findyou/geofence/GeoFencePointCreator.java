/*
 * Parcelable.Creator for GeoFencePoint. The untyped createFromParcel and newArray forward to typed
 * helpers that build a point from the parcel or an empty array of the given size.
 */
package com.belmerio.findyou.geofence;

import android.os.Parcel;
import android.os.Parcelable;

class GeoFencePointCreator implements Parcelable.Creator {
    public GeoFencePoint parsePoint(Parcel parcel) {
        return new GeoFencePoint(parcel);
    }

    public GeoFencePoint[] newPointArray(int size) {
        return new GeoFencePoint[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return parsePoint(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newPointArray(size);
    }
}
