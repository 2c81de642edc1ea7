/*
 * Click handler for CaptureRunningDialog's finish button. It calls the owner's finishListener if
 * set, then dismisses the owner in every case. Because the field is read at click time, the
 * callback may be set after this listener is created.
 */
package com.belmerio.findyou.geofence.capture;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener{
    final CaptureRunningDialog owner;

    FinishClickListener(CaptureRunningDialog captureRunningDialog){
        owner = captureRunningDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(owner.finishListener != null){
            owner.finishListener.onFinish();
        }
        owner.dismiss();
    }
}
