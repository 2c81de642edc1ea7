/*
 * Reloads the fragment's list when the delete confirmation is refused or cancelled. This brings
 * back the row that was removed from memory when the dialog opened.
 */
package com.belmerio.findyou.address;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    final YourAddressFragment fragment;

    DialogCancelListener(YourAddressFragment f){fragment=f;}

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        fragment.refresh();
    }

    /**
     * Back or a tap outside the dialog counts as cancel.
     */
    @Override
    public void onCancel(DialogInterface arg0) {
        fragment.refresh();
    }
}
