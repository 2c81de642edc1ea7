/*
 * Finds the name and type TextViews of one fence list row by the fence_id and fence_type view ids
 * and gives them to GeoFenceListAdapter to fill.
 */
package com.belmerio.findyou.geofence;

import android.view.View;
import android.widget.TextView;

import com.belmerio.findyou.R;

final class GeoFenceItemViewHolder {
    final GeoFenceListActivity activity;

    private TextView nameView, typeView;

    public GeoFenceItemViewHolder(GeoFenceListActivity activity, View convertView) {
        this.activity = activity;

        this.nameView = (TextView) convertView.findViewById(R.id.fence_id);
        this.typeView = (TextView) convertView.findViewById(R.id.fence_type);
    }

    public TextView getNameView() {
        return nameView;
    }

    public TextView getTypeView() {
        return typeView;
    }
}
