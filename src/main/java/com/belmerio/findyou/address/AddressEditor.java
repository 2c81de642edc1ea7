/*
 * Dialog for changing the name and email of an existing address; the phone number is shown but
 * cannot be edited. OK starts disabled, and the text watchers enable it on the first edit. submit
 * trims the input, checks the email format and checks that no other row uses the email, then
 * writes through Address.update. Errors appear in an inline text view, which the email watcher
 * hides once the text is a valid email.
 */
package com.belmerio.findyou.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belmerio.androidUtils.validation.Validator;
import com.belmerio.findyou.R;
import com.belmerio.findyou.command.dialog.DialogBuilder;

public class AddressEditor extends DialogBuilder implements View.OnClickListener{

    private Context context;
    private Address address;

    private TextView phoneView;
    private TextView errorView;
    private EditText nameEdit;
    private EditText emailEdit;
    /**
     * Package-visible so the text watchers can enable it.
     */
    Button okButton;
    private Button cancelButton;

    public AddressEditor(Context context, Address address){

        super(context);
        this.context = context;
        this.address = address;

        // Runs inside the constructor, so every view field is set before a click or a watcher can
        // fire.
        initViews();
    }

    private void showError(boolean show, String msg){
        errorView.setVisibility(show? View.VISIBLE : View.GONE);
        if ( show ) errorView.setText(msg);
    }

    private void initViews() {

        View v = LayoutInflater.from(context).inflate(
                R.layout.view_update_your_address, null);
        setContentView(v);

        phoneView = (TextView) v.findViewById(R.id.phone_number_value);
        errorView = (TextView)v.findViewById(R.id.error_message);
        nameEdit = (EditText)v.findViewById(R.id.name);
        emailEdit = (EditText) v.findViewById(R.id.email);
        okButton = (Button)v.findViewById(R.id.ok);
        cancelButton = (Button)v.findViewById(R.id.cancel);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // With a null address the fields stay empty, no watchers are attached, and OK stays
        // enabled.
        if ( address != null ) {

            phoneView.setText(address.getNumber());
            nameEdit.setText(address.getName());

            emailEdit.setText(address.getEmail());

            // disable 'ok' button
            okButton.setEnabled(false);
            // logic on 'ok' button enabled
            nameEdit.addTextChangedListener(new NameTextWatcher(this));
            emailEdit.addTextChangedListener(new EmailTextWatcher(this));
        }
    }
    private void submit() {

        String name = nameEdit.getText().toString().trim();
        // The name is set on the object before the email is checked. A rejected email therefore
        // leaves the new name in memory but not saved.
        address.setName(name);

        String email = emailEdit.getText().toString().trim();
        // An empty email is stored as null, which clears it.
        if ( email.length() == 0 ){
            email = null;
        }
        else {
            // When the email is unchanged, the in-use check is skipped, so the address's own row
            // is never reported as a clash.
            if ( !Validator.isEmail(email)){
                showInvalidEmail(); return;
            }

            else if ( !email.equals(address.getEmail()) && Address.isEmailUsed(context, email)){
                showEmailUsed(); return;
            }
        }
        address.setEmail(email);

        // On success the dialog closes. On failure it stays open with a toast, so the user can
        // retry.
        boolean ok = address.update(context);
        if ( ok ) {
            dismiss();
        }
        else {
            Toast.makeText(context, R.string.update_failed, Toast.LENGTH_SHORT).show();
        }
    }
    private void showInvalidEmail() {
        showError(true, context.getString(R.string.email_invalid));
    }
    private void showEmailUsed() {
        showError(true, context.getString(R.string.email_used));
    }
    final void hideError(){
        showError(false, null);
    }
    final boolean isErrorShown(){
        return errorView.getVisibility() == View.VISIBLE;
    }
    private void hideKeyboard(){
        InputMethodManager im = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if ( im != null ) {
            View focusedView = getDialog().getWindow().getCurrentFocus();
            if ( focusedView != null )
                im.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @Override
    public void onClick(View button) {

        if ( button == okButton ){
            // The keyboard is hidden after submit whether or not the save worked.
            submit();
            hideKeyboard();
        }
        else if ( button == cancelButton ){
            dismiss();
            hideKeyboard();
        }
    }
}
