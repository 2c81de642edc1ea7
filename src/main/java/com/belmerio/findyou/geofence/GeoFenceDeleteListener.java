/*
 * Dialog click handler for deleting one fence. It calls removeFence on the list activity and, by
 * the boolean returned, either shows a toast or tells the adapter the data changed.
 */
package com.belmerio.findyou.geofence;

import android.content.DialogInterface;
import android.widget.Toast;

import com.belmerio.findyou.R;

class GeoFenceDeleteListener implements DialogInterface.OnClickListener {
    private final GeoFence fence;

    final GeoFenceListActivity activity;

    GeoFenceDeleteListener(GeoFenceListActivity activity, GeoFence fence) {
        this.activity = activity;
        this.fence = fence;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!activity.removeFence(activity, fence)) {
            Toast.makeText(activity, R.string.delete_failed,
                    Toast.LENGTH_LONG).show();
        } else {
            // notifyDataSetChanged makes the ListView redraw its rows from activity.fences.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
