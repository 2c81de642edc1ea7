/*
 * Dialog click handler for cancelling a delete. It only forwards to the list activity's
 * onDeleteCancelled, whatever button was pressed.
 */
package com.belmerio.findyou.geofence;

import android.content.DialogInterface;

class GeoFenceCancelDeleteListener implements DialogInterface.OnClickListener {
    final GeoFenceListActivity activity;

    GeoFenceCancelDeleteListener(GeoFenceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onDeleteCancelled();
    }
}
