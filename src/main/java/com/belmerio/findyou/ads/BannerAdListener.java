package com.belmerio.findyou.ads;

import android.util.Log;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

/**
 * Logs what the banner reports.
 */
class BannerAdListener implements AdViewListener {

	@Override
	public void onAdReady(AdView adView) {
		Log.d(AdBannerHelper.TAG, "onAdReady");
	}

	@Override
	public void onAdShow(JSONObject info) {
		Log.d(AdBannerHelper.TAG, "onAdShow " + info);
	}

	@Override
	public void onAdClick(JSONObject info) {
		Log.d(AdBannerHelper.TAG, "onAdClick " + info);
	}

	@Override
	public void onAdFailed(String reason) {
		Log.d(AdBannerHelper.TAG, "onAdFailed " + reason);
	}

	@Override
	public void onAdSwitch() {
		Log.d(AdBannerHelper.TAG, "onAdSwitch");
	}
}
