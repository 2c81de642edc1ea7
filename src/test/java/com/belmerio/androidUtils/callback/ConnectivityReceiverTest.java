package com.belmerio.androidUtils.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.belmerio.androidUtils.network.ConnectivityCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {
	private final StringBuilder calls = new StringBuilder();

	@Test
	public void networkUpAndDownReachTheCallback() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		ConnectivityReceiver receiver = new ConnectivityReceiver();
		receiver.setCallback(new ConnectivityCallback() {
			@Override
			public void onSuccess() {
				calls.append("up;");
			}

			@Override
			public void onFailure() {
				calls.append("down;");
			}
		});
		context.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("down;up;", calls.toString());
	}
}
