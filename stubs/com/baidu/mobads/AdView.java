// Stand-in for the ad service's banner: an empty view that never loads an ad, so its listener is never called.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdViewListener listener;

	public AdView(Context context, AdSize size, String placeId) {
		super(context);
		setVisibility(GONE);
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}
}
