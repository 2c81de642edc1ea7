/*
 * Called by CenterSelectDialog, with no arguments, when its positive (next step) button is
 * clicked.
 */
package com.belmerio.findyou.geofence.capture;

public interface NextStepCallback {
    public void onNextStep();
}
