/*
 * Shows the full-match tip on the add screen when the partial-match box is unchecked, and hides
 * the tip when the box is checked again. AddAddressActivity checks the box at start, so the tip
 * begins hidden.
 */
package com.belmerio.findyou.findme.client;

import android.widget.CompoundButton;

import com.belmerio.findyou.R;

class MatchModeListener implements CompoundButton.OnCheckedChangeListener {
    final AddAddressActivity activity;

    MatchModeListener(AddAddressActivity activity) {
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
