// Stand-in for the ad service's banner listener; the stand-in AdView never calls it.
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {
	default void onAdReady(AdView adView) {
	}

	default void onAdShow(JSONObject info) {
	}

	default void onAdClick(JSONObject info) {
	}

	default void onAdFailed(String reason) {
	}

	default void onAdSwitch() {
	}
}
