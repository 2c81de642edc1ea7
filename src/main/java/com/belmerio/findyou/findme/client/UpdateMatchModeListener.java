/*
 * Shows the full-match tip on the update screen when the partial-match box is unchecked, and hides
 * the tip when the box is checked again. Any change made by populateFields after this listener is
 * attached also passes through here.
 */
package com.belmerio.findyou.findme.client;

import android.widget.CompoundButton;

import com.belmerio.findyou.R;

class UpdateMatchModeListener implements CompoundButton.OnCheckedChangeListener {
    final UpdateAddressActivity activity;

    UpdateMatchModeListener(UpdateAddressActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			activity.showMatchModeTip(activity.getString(R.string.full_match_mode_tip));
			return;
		} else {
			activity.hideMatchModeTip();
		}
		
	}

}
