/*
 * A Parcelable.Creator for NumberPickerPreference.SavedState. createFromParcel builds the state
 * through its Parcel constructor, and newArray returns an array of the requested size whose slots
 * are all null.
 */
package com.belmerio.findyou.settings;

import android.os.Parcel;
import android.os.Parcelable;

class NumberPickerSavedStateCreator implements Parcelable.Creator<NumberPickerPreference.SavedState> {
    public NumberPickerPreference.SavedState createState(Parcel in) {
        return new NumberPickerPreference.SavedState(in);
    }

    public NumberPickerPreference.SavedState[] newStateArray(int size) {
        return new NumberPickerPreference.SavedState[size];
    }

    @Override
    public NumberPickerPreference.SavedState createFromParcel(Parcel source) {
        return createState(source);
    }

    @Override
    public NumberPickerPreference.SavedState[] newArray(int size) {
        return newStateArray(size);
    }
}
