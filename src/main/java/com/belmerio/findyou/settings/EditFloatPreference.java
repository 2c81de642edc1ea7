/*
 * A dialog preference that edits one decimal number and stores it as a float, the type MapPrefs
 * reads for the map zoom and rotation. The dialog holds a single decimal text box; OK parses it,
 * offers the value to the change listener and then persists it. A text that does not parse
 * leaves the stored value as it was.
 */
package com.belmerio.findyou.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.belmerio.findyou.R;

/**
 * Float preference
 */
public class EditFloatPreference extends DialogPreference {
    private float number;
    private EditText editText;

    public EditFloatPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        this.number = number;
        persistFloat(number);
        notifyChanged();
    }

    @Override
    protected View onCreateDialogView() {
        editText = new EditText(getContext());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
        editText.setBackgroundResource(R.drawable.simple_edt);
        editText.setSingleLine(true);
        return editText;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        editText.setText(String.valueOf(number));
        editText.setSelection(editText.getText().length());
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            try {
                float value = Float.parseFloat(editText.getText().toString().trim());
                if (callChangeListener(value)) {
                    setNumber(value);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getFloat(index, 0f);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (restorePersistedValue) {
            number = getPersistedFloat(number);
        } else {
            setNumber((Float) defaultValue);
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
        public static final Parcelable.Creator<SavedState> CREATOR = new EditFloatSavedStateCreator();
        float number;

        public SavedState(Parcel source) {
            super(source);
            number = source.readFloat();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeFloat(number);
        }
    }
}
