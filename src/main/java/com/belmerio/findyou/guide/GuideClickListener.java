/*
 * Closes the guide popup when its button is tapped and records the guide key as seen.
 */
package com.belmerio.findyou.guide;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
	final GuideActivity activity;
	private final String guideKey;
	
	GuideClickListener(GuideActivity activity, String guideKey) {
		this.activity = activity;
		this.guideKey = guideKey;
	}

	@Override
	public void onClick(View view) {
		// The key is saved only if the popup was still showing.
		if(activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			
			GuideStore.markSeen(activity.getApplicationContext(), guideKey);
		}
	}
}
