/*
 * Lists saved addresses and lets the user add one by typing a number or picking a contact, select
 * one, edit its name and email, or swipe one away to delete it. onActivityCreated finds the views
 * in the activity, wires the listeners and builds the adapter, and the other methods assume it has
 * run. The addresses list is shared with the adapter and the helper listeners; refresh reloads it
 * from the database and redraws. Each chosen number goes to the activity through the listener set
 * in onAttach. A new number is saved only if it is not already stored.
 */
package com.belmerio.findyou.address;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmerio.androidUtils.validation.Validator;
import com.belmerio.androidUtils.view.OnPositionChangedListener;
import com.belmerio.androidUtils.view.SwipingListView;
import com.belmerio.findyou.R;

import java.util.List;

public class YourAddressFragment extends Fragment implements
        View.OnClickListener, OnPositionChangedListener {

    private final static String TAG = YourAddressFragment.class.getSimpleName();
    /**
     * onActivityResult matches this code to recognise the contact picker's reply.
     */
    private static final int REQ_CODE_PICK_CONTACT = 101;

    // UIs

    EditText phoneEdit;
    private TextView tipView;
    private ImageButton pickButton;
    private Button changeButton;
    private ImageView addButton;
    private SwipingListView listView;
    private LinearLayout inputLayout;

    private OnAddressSelectedListener listener;

    /**
     * Shared with AddressAdapter and the helper listeners. It is null when the query returns null,
     * and the adapter treats that as empty.
     */
    List<Address> addresses;
    AddressAdapter adapter;

    // Service hooks

    public void onPhoneSelected(String phoneNumber){}

    /**
     * Must run after onActivityCreated, because the adapter is created there.
     */
    public void refresh(){
        loadAddresses();
        adapter.notifyDataSetChanged();
    }

    // Private Methods

    private void onContactPicked(Uri uri){

        // Reads the first row of the returned URI for its phone number. A null or empty cursor is
        // closed and the pick is ignored.
        ContentResolver resolver = getActivity().getContentResolver();
        Cursor c = resolver.query(uri, null, null, null, null);
        if ( !( null == c || !c.moveToFirst()) ){

            String number = c.getString(c.getColumnIndexOrThrow(CommonDataKinds.Phone.NUMBER));
            c.close();

            // Removes every whitespace character, so "555 010 0" becomes "5550100" before it is
            // passed on and saved.
            String numberWithoutSpaces = number.replaceAll("\\s*", "");
            listener.onPhoneSelected(numberWithoutSpaces);
            saveNumber(numberWithoutSpaces);
        } else if ( c != null ){
            c.close();
        }
    }
    void showEditor(Address address){

        // The editor changes the same Address instance that the list holds.
        AddressEditor ed = new AddressEditor(getActivity(), address);
        ed.show();
    }
    private void saveAddress(String phoneNumber, String name){

        Address addr = new Address();
        addr.setNumber(phoneNumber);
        addr.setName(name);

        // Duplicates are found by number only, so picking a stored number again adds no row and
        // keeps the old name.
        if ( !Address.exists(getActivity(), addr)){
            addr.save(getActivity());
        }
    }

    private void saveNumber(String phoneNumber){
        saveAddress(phoneNumber, null);
        // Reloads even when nothing new was saved.
        refresh();
    }


    public void loadAddresses(){
        // A null where clause loads all rows. The result is null when there is no activity or the
        // query gives no cursor.
        addresses = new Address().queryAddresses(getActivity(), null);
    }
    void selectAddress(int position){
        // The list position is used directly as the index into addresses, which matches because
        // the adapter maps positions one to one.
        Address addr = addresses.get(position);
        listener.onPhoneSelected(addr.getNumber());
    }
    private void pickContact(){

        // Asks the contacts app for one phone entry; the reply comes back in onActivityResult with
        // REQ_CODE_PICK_CONTACT.
        Intent it = new Intent(Intent.ACTION_PICK,
                CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(it, REQ_CODE_PICK_CONTACT);
    }
    void showTip(String tip){
        tipView.setText(tip);
        tipView.setVisibility(View.VISIBLE);
    }
    private void hideTip(){
        tipView.setText(null);
        tipView.setVisibility(View.GONE);
    }
    public void showAddForm(){

        Log.d(TAG, "show add-address");

        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.in_from_top);
        inputLayout.startAnimation(anim);

        // The add button is hidden while the form shows; hideAddForm swaps the two back.
        inputLayout.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
        phoneEdit.requestFocus();
    }
    public void hideAddForm(){

        Log.d(TAG, "hide add-address");

        inputLayout.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_out));
        inputLayout.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
    }
    private void submitPhoneNumber(){

        if ( phoneEdit.getText() == null ) return;

        // The number is trimmed. An invalid number shows a tip and stays in the field. A valid one
        // clears the tip, goes to the activity, and is saved.
        String number = phoneEdit.getText().toString().trim();

        if ( !Validator.isPhoneNumber(number)){
            showTip(getString(R.string.check_phone_number));
        } else {
            hideTip();
            listener.onPhoneSelected(number);
            saveNumber(number);
        }
    }

    // Implement on Activity Callbacks

    @Override
    public void onAttach(Activity activity){

        Log.d(TAG, "onAttach");
        super.onAttach(activity);

        // Fails with a ClassCastException naming the interface unless the activity implements
        // OnAddressSelectedListener.
        try {
            // 仅保存Listener，不持久化
            listener = (OnAddressSelectedListener) activity;
        }
        catch(ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement "+OnAddressSelectedListener.class.getSimpleName());
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup cont, Bundle bundle) {

        Log.d(TAG, "onCreateView");

        // Inflating with a null parent means the container's layout params are not applied to the
        // root view.
        return inflater.inflate(R.layout.fragment_your_address, null);
    }
    @Override
    public void onResume(){

        super.onResume();
        Log.d(TAG, "onResume");
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState){

        Log.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);

        Activity activity = getActivity();

        // Views are found through the activity, not the fragment's own view, so they must already
        // be in the activity's view tree.
        phoneEdit = (EditText) activity.findViewById(R.id.your_number);
        tipView = (TextView)activity.findViewById(R.id.number_tip);
        pickButton = (ImageButton) activity.findViewById(R.id.pick_phone);
        changeButton = (Button) activity.findViewById(R.id.change_address);
        addButton = (ImageView) activity.findViewById(R.id.add_address);
        listView = (SwipingListView) activity.findViewById(R.id.address_list);
        inputLayout = (LinearLayout)activity.findViewById(R.id.layout_input_address);

        phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
        listView.setOnItemClickListener(new ListItemClickListener(this));
        // A swipe on a row calls onPositionChanged with that row's position.
        listView.setOnDismissCallback(this);

        pickButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        // Bypass clicking on Blank area(Activity's)
        getView().setOnClickListener(new NoOpClickListener(this));

        hideTip();

        // The adapter must exist before refresh, because refresh calls notifyDataSetChanged on it.
        adapter = new AddressAdapter(this, activity);
        listView.setAdapter(adapter);

        refresh();
    }
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data){

        Log.d(TAG, "onActivityResult");

        super.onActivityResult(reqCode, resultCode, data);

        switch(reqCode){

            case REQ_CODE_PICK_CONTACT:
                // Only a successful pick is handled. A cancelled picker or any other request code
                // changes nothing.
                if ( Activity.RESULT_OK == resultCode ) onContactPicked(data.getData());
            default:
                break;
        }
    }

    @Override
    public void onPositionChanged(int position) {

        // Ignores positions out of range: with three rows, position 3 returns at once.
        if ( position < 0 || position >= addresses.size()) return;

        final Activity activity = getActivity();

        final Address address = addresses.get(position);

        View v = LayoutInflater.from(activity).inflate(
                R.layout.findyou_alertdialog_title, null);
        TextView tv = (TextView) v.findViewById(R.id.title);
        tv.setText(R.string.confirm_operation);

        View v2 = LayoutInflater.from(activity).inflate(R.layout.findyou_alertdialog_simple_contentview, null);
        TextView tv2 = (TextView) v2.findViewById(R.id.message);
        tv2.setText(R.string.sure_to_delete);

        AlertDialog.Builder ab = new AlertDialog.Builder(activity);
        // The same DialogCancelListener logic covers both the negative button and a cancel by back
        // or by tapping outside.
        ab.setView(v2).setCustomTitle(v)
                .setPositiveButton(android.R.string.ok, new DeleteConfirmListener(this, address, activity))
                .setNegativeButton(android.R.string.cancel, new DialogCancelListener(this))
                .setOnCancelListener(new DialogCancelListener(this))
                .show();

        // The row leaves memory before the user answers. Confirming deletes it from the database;
        // refusing or cancelling reloads the list and brings it back.
        addresses.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        // Buttons are told apart by identity against the stored fields.
        if ( v == addButton ){
            showAddForm();
        }
        else if ( v == changeButton ){
            submitPhoneNumber();
        }
        else if ( v == pickButton ){
            pickContact();
        }
    }
}
