package com.belmerio.androidUtils.network;

import com.belmerio.androidUtils.callback.ResultCallback;

/**
 * ResultCallback under the name the network code uses: onSuccess when the network is up,
 * onFailure when it is down.
 */
public interface ConnectivityCallback extends ResultCallback {
}
