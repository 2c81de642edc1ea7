package com.belmerio.findyou.location;

import android.view.View;

/**
 * A tap anywhere on the fence alert board closes it.
 */
class WarningBoardClickListener implements View.OnClickListener {
    final YourLocationFragment fragment;

    WarningBoardClickListener(YourLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.warningPopup != null && fragment.warningPopup.isShowing()) {
            fragment.warningPopup.dismiss();
        }
    }
}
