/*
 * A dialog preference that picks a whole number between the minNumber and maxNumber attributes
 * and stores it as an int, the type MapPrefs reads for the command parameters. OK offers the
 * picked value to the change listener and then persists it.
 */
package com.belmerio.findyou.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import com.belmerio.findyou.R;

/**
 * Number picker preference
 */
public class NumberPickerPreference extends DialogPreference {
    private int number;
    private int minNumber;
    private int maxNumber;
    private NumberPicker picker;

    public NumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPickerPreference);
        minNumber = a.getInt(R.styleable.NumberPickerPreference_minNumber, 0);
        maxNumber = a.getInt(R.styleable.NumberPickerPreference_maxNumber, 100);
        a.recycle();
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
        persistInt(number);
        notifyChanged();
    }

    @Override
    protected View onCreateDialogView() {
        picker = new NumberPicker(getContext());
        picker.setMinValue(minNumber);
        picker.setMaxValue(maxNumber);
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        picker.setValue(number);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            picker.clearFocus();
            int value = picker.getValue();
            if (callChangeListener(value)) {
                setNumber(value);
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, minNumber);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (restorePersistedValue) {
            number = getPersistedInt(number);
        } else {
            setNumber((Integer) defaultValue);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        if (isPersistent()) {
            return superState;
        }
        final SavedState myState = new SavedState(superState);
        myState.number = number;
        return myState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        setNumber(myState.number);
    }

    /**
     * The number of a preference that is not persisted, kept across a configuration change
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new NumberPickerSavedStateCreator();
        int number;

        public SavedState(Parcel source) {
            super(source);
            number = source.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(number);
        }
    }
}
