package com.belmerio.androidUtils.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Registered for android.net.conn.CONNECTIVITY_CHANGE. Tells the callback whether the active
 * network is connected.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
	private ResultCallback callback = null;

	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (callback == null) {
			return;
		}

		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = (manager == null) ? null : manager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			callback.onSuccess();
		} else {
			callback.onFailure();
		}
	}
}
