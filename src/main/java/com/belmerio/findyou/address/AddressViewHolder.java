/*
 * Holds the name text and edit icon found in one list row so AddressAdapter can fill and wire
 * them. The row must come from the address item layout for both lookups to find their views.
 */
package com.belmerio.findyou.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmerio.findyou.R;

final class AddressViewHolder {

    final YourAddressFragment fragment;

    private TextView nameView;
    private ImageView editButton;

    public AddressViewHolder(YourAddressFragment fragment, View v){

        this.fragment=fragment;

        nameView = (TextView) v.findViewById(R.id.address_combo);
        editButton = (ImageView) v.findViewById(R.id.edit_address);
    }
    public TextView getNameView(){return nameView;}
    public ImageView getEditButton(){ return editButton; }
}
