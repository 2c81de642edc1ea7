/*
 * When the fence list is dismissed, restarts the operator's flow and asks the user to pick a fence
 * again.
 */
package com.belmerio.findyou.geofence;

import android.widget.Toast;

import com.belmerio.findyou.R;
import com.belmerio.findyou.geofence.capture.DismissCallback;

/**
 * 电子围栏列表关闭后，提示重新选择围栏。
 */
class ReselectHandler implements DismissCallback {

    final GeoFenceOperator controller;

    ReselectHandler(GeoFenceOperator c) {
        controller = c;
    }

    @Override
    public void onDismiss() {
        controller.start();
        Toast.makeText(controller.context, R.string.pls_reselect_fence, Toast.LENGTH_SHORT)
                .show();
    }

}
