/*
 * Dialog that asks for a fence name. OK passes the typed text to the validator and closes only
 * when the validator returns true, hiding the keyboard first; with no validator set, OK does
 * nothing. Cancel tells the cancel listener, if there is one, and always closes. A
 * FenceIdTextWatcher is attached to the input and given this dialog.
 */
package com.belmerio.findyou.geofence.capture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.belmerio.findyou.R;
import com.belmerio.findyou.command.dialog.DialogBuilder;

public class CreateFenceDialog extends DialogBuilder implements View.OnClickListener {
    private EditText fenceIdInput;
    private Button okButton, cancelButton;

    private FenceNameValidator validator;
    private CreateNameCancelListener cancelListener;
    private Context context;

    public CreateFenceDialog(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_create_fence, null);
        setContentView(view);
        fenceIdInput = (EditText) view.findViewById(R.id.fence_id);
        okButton = (Button) view.findViewById(R.id.ok);
        cancelButton = (Button) view.findViewById(R.id.cancel);
        setTitle(R.string.create_fence);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The watcher gets this dialog, not just the text field.
        fenceIdInput.addTextChangedListener(new FenceIdTextWatcher(this));
    }

    /**
     * Finds the view that has focus in the dialog window and hides the soft keyboard from it. Does
     * nothing when there is no input manager or no focused view.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            View view = getDialog().getWindow().getCurrentFocus();
            if (view != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public CreateFenceDialog setCancelListener(CreateNameCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public CreateFenceDialog setValidator(FenceNameValidator validator) {
        this.validator = validator;
        return this;
    }

    /**
     * Raw input text with no trimming, so it may be empty or have leading or trailing spaces.
     */
    public String getFenceId() {
        return fenceIdInput.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            if (validator != null) {
                // A false result keeps the dialog open with the text as typed, so the user can
                // correct it.
                boolean valid = validator.validate(getFenceId());
                if (valid) {
                    hideKeyboard();
                    dismiss();
                }
            }
        } else if (v == cancelButton) {
            if (cancelListener != null) {
                cancelListener.onCreateNameCancelled();
            }
            // Dismisses after notifying the listener, whether or not a listener is set.
            dismiss();
        }
    }
}
