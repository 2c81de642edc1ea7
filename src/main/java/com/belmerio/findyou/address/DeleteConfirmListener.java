/*
 * Handles the positive button of the delete confirmation. It removes the address from the
 * database, then redraws the list; the row already left the in-memory list when the dialog opened.
 */
package com.belmerio.findyou.address;

import android.app.Activity;
import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final YourAddressFragment fragment;

    private final Address address;
    private final Activity activity;

    DeleteConfirmListener(YourAddressFragment fragment, Address a, Activity act){
        this.fragment=fragment;
        address=a;
        activity = act;
    }
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        address.delete(activity);
        fragment.adapter.notifyDataSetChanged();
    }
}
