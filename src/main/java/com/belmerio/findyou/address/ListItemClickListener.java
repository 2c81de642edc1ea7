/*
 * Passes a tapped row's position to the fragment, which sends that address's number to the
 * activity's listener.
 */
package com.belmerio.findyou.address;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final YourAddressFragment fragment;

    ListItemClickListener(YourAddressFragment f) { fragment=f; }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        fragment.selectAddress(index);
    }
}
