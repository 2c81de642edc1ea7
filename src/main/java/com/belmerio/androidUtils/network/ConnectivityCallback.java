package com.belmerio.androidUtils.network;

import com.belmerio.androidUtils.callback.ResultCallback;

/**
 * Connectivity result: onSuccess when the network is up, onFailure when it is down.
 */
public interface ConnectivityCallback extends ResultCallback {
}
