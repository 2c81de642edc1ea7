/*
 * Feeds the fragment's address list to the list view, one row per Address. It reads the fragment's
 * addresses field on every call, so reloading that field and calling notifyDataSetChanged is
 * enough to redraw. Each row shows the display name with the number in brackets, or the number
 * alone, and links its edit icon to the editor.
 */
package com.belmerio.findyou.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmerio.findyou.R;

class AddressAdapter extends BaseAdapter{

    final YourAddressFragment fragment;

    private LayoutInflater inflater = null;

    public AddressAdapter(YourAddressFragment fragment, Context context){

        super();
        this.fragment = fragment;

        inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return (fragment.addresses != null) ? fragment.addresses.size() : 0;
    }
    @Override
    public Object getItem(int index) {
        return (fragment.addresses != null) ? fragment.addresses.get(index) : null;
    }
    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View cv, ViewGroup vg) {

        // A recycled row view is reused when the list passes one; only new rows are inflated.
        if(null == cv)
            cv = inflater.inflate(R.layout.your_address_item, null);

        AddressViewHolder holder = new AddressViewHolder(fragment, cv);
        cv.setTag(Integer.valueOf(index));

        // With no addresses the row comes back unfilled.
        if ( fragment.addresses == null || fragment.addresses.size() == 0 ) return cv;

        Address address = fragment.addresses.get(index);

        // name(number) or number
        TextView nameView = holder.getNameView();
        String name = address.getDisplayName(fragment.getActivity());
        // A name gives text like "Ann [5550100]". When getDisplayName returns null, the row shows
        // only "5550100".
        if ( name != null ){
            nameView.setText(new StringBuilder(name).append(" [").append(address.getNumber()).append("]").toString());
        }
        else {
            nameView.setText(address.getNumber());
        }

        // Every time the row is bound, the edit icon gets a fresh listener that holds this row's
        // Address.
        holder.getEditButton().setOnClickListener(new EditClickListener(this, address));

        return cv;
    }
}
