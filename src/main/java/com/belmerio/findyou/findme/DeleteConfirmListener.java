/*
 * Handles OK in the delete dialog. It deletes the swiped entry from storage; if the delete reports
 * failure it shows a long toast and queries all entries again, which brings the row back; otherwise
 * it redraws the list, which already lacks that row.
 */
package com.belmerio.findyou.findme;

import android.content.DialogInterface;
import android.widget.Toast;

import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.client.WhiteList;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final FindMeActivity activity;
    private  final WhiteList address;

    DeleteConfirmListener(FindMeActivity activity, WhiteList address) {
        this.activity = activity;
        this.address = address;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!address.delete(activity)) {
			Toast.makeText(activity, R.string.delete_failed, Toast.LENGTH_LONG).show();
			activity.refreshAddresses();
		} else {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
