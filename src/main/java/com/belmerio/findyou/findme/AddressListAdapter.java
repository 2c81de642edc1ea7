/*
 * Turns the activity's addresses list into list rows. It keeps no data of its own: the count, the
 * items and the rows all read FindMeActivity.addresses at call time. To redraw, the activity
 * replaces that list and calls notifyDataSetChanged. Each row shows the number (with a contact
 * name when one is found), the email or a not-set text, and the match mode.
 */
package com.belmerio.findyou.findme;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmerio.androidUtils.contacts.ContactUtils;
import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.client.WhiteList;

class AddressListAdapter extends BaseAdapter {
    final FindMeActivity activity;
    private LayoutInflater inflater = null;

    public AddressListAdapter(FindMeActivity activity, Context context) {
        super();
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn before the first query.
        return activity.addresses != null ? activity.addresses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return activity.addresses != null ? activity.addresses.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, not stored entry ids; FindMeActivity also looks entries up by
        // position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v(FindMeActivity.TAG, "getView " + position);
        View view = convertView;
        if (null == view) {
            // A recycled row is reused as it is; a new row is inflated only when there is none to
            // reuse.
            view = inflater.inflate(R.layout.findme_address_list_item, null);
        }
        AddressViewHolder holder = new AddressViewHolder(activity, view);
        view.setTag(Integer.valueOf(position));

        if (activity.addresses != null && activity.addresses.size() != 0) {
            WhiteList address = activity.addresses.get(position);
            TextView tv = holder.getNameView();

            String phone = address.getNumber();
            String name = ContactUtils.getContactName(activity, phone);
            // When a contact name is found for "12345", the row reads "name [12345]"; with no name
            // or an empty name it reads just "12345".
            if (null == name || name.length() == 0) {
                tv.setText(phone);
            } else {
                tv.setText(new StringBuilder(name).append(" [").append(phone).append("]").toString());
            }

            tv = holder.getEmailView();
            String email = address.getEmail();
            // An empty or whitespace-only email shows the not-set text instead.
            if (email == null || email.trim().length() == 0) {
                email = activity.getString(R.string.email_not_set);
            }
            tv.setText(email);

            if (address.isPartialMatch()) {
                tv = holder.getMatchModeView();
                tv.setText(activity.getString(R.string.partial_match));
            } else {
                tv = holder.getMatchModeView();
                tv.setText(activity.getString(R.string.full_match));
            }
        }

        return view;
    }
}
