/*
 * Feeds the fences list of GeoFenceListActivity to a ListView. It reads the activity's field on
 * every call, so after notifyDataSetChanged the rows show the list's current contents.
 */
package com.belmerio.findyou.geofence;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belmerio.findyou.R;

class GeoFenceListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;

    final GeoFenceListActivity activity;

    public GeoFenceListAdapter(GeoFenceListActivity activity, Context ctx) {
        super();
        this.activity = activity;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return activity.fences != null ? activity.fences.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return activity.fences != null ? activity.fences.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are list positions, not fence ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v(GeoFenceListActivity.logTag, "getView " + position);

        GeoFenceItemViewHolder holder;

        // A recycled row is reused when one is passed in. Otherwise a new row is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.geo_fence_item, null);
        }
        holder = new GeoFenceItemViewHolder(activity, convertView);

        // The row's tag holds its position in the list.
        convertView.setTag(Integer.valueOf(position));

        // With no fences the row is returned without text.
        if (activity.fences == null || activity.fences.size() == 0) {
            return convertView;
        } else {
            // Both the name view and the type view are filled from the fence name.
            GeoFence fence = activity.fences.get(position);
            holder.getNameView().setText(fence.getName());
            holder.getTypeView().setText(GeoFence.getTypeText(
                    activity, fence.getName()));
        }

        return convertView;
    }
}
