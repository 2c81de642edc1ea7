/*
 * Puts a single banner ad view into a container, replacing its current children. It attaches a
 * BannerAdListener and returns the view.
 */
package com.belmerio.findyou.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.AdView;

public class AdBannerHelper {
	final static String TAG = AdBannerHelper.class.getSimpleName();

	public static final AdView addBanner(Activity ui, ViewGroup container) {
		AdView adView = new AdView(ui, AdSize.Banner, "1");
		container.removeAllViews();
		container.addView(adView);
		adView.setListener(new BannerAdListener());
		return adView;
	}
}
