/*
 * A Parcelable.Creator for EditFloatPreference.SavedState. createFromParcel builds the state
 * through its Parcel constructor, and newArray returns an array of the requested size whose slots
 * are all null.
 */
package com.belmerio.findyou.settings;

import android.os.Parcel;
import android.os.Parcelable;

class EditFloatSavedStateCreator implements Parcelable.Creator<EditFloatPreference.SavedState> {
    public EditFloatPreference.SavedState createState(Parcel in) {
        return new EditFloatPreference.SavedState(in);
    }

    public EditFloatPreference.SavedState[] newStateArray(int size) {
        return new EditFloatPreference.SavedState[size];
    }

    @Override
    public EditFloatPreference.SavedState createFromParcel(Parcel source) {
        return createState(source);
    }

    @Override
    public EditFloatPreference.SavedState[] newArray(int size) {
        return newStateArray(size);
    }
}
