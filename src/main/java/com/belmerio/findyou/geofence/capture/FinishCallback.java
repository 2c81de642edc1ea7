/*
 * Called by FinishClickListener when CaptureRunningDialog's finish button is clicked, before the
 * dialog is dismissed.
 */
package com.belmerio.findyou.geofence.capture;

public interface FinishCallback {
    public void onFinish();
}
