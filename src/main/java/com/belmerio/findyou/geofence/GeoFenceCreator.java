/*
 * Parcelable creator for GeoFence: createFromParcel builds a GeoFence through its Parcel
 * constructor. newArray returns a GeoFence array of the given size, typed as Object[] by the raw
 * Creator interface.
 */
package com.belmerio.findyou.geofence;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * GeoFence的<code>Parcelable.Creator</code>实现。
 *
 * @see android.os.Parcelable
 * @see android.os.Parcelable.Creator
 *
 */
class GeoFenceCreator implements Parcelable.Creator {

    public GeoFence createGeoFence(Parcel src) {
        return new GeoFence(src);
    }

    public GeoFence[] newGeoFenceArray(int size) {
        return new GeoFence[size];
    }

    @Override
    public Object createFromParcel(Parcel src) {
        return createGeoFence(src);
    }

    @Override
    public Object[] newArray(int size) {
        return newGeoFenceArray(size);
    }

}
