/*
 * Opens the edit dialog for the Address bound to one row's edit icon. Each row has its own
 * instance, so no position lookup is needed at click time.
 */
package com.belmerio.findyou.address;

import android.view.View;

class EditClickListener implements View.OnClickListener{

    final AddressAdapter adapter;

    private final Address address;

    EditClickListener(AddressAdapter adapter, Address address){
        this.adapter = adapter;
        this.address = address;
    }
    @Override
    public void onClick(View arg0) {
        adapter.fragment.showEditor(address);
    }
}
