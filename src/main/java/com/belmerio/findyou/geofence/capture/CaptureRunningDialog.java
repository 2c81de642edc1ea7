/*
 * Bottom-anchored dialog with finish and stop buttons, shown with a zero dim amount. Each button
 * gets its own listener object holding a reference to this dialog. FinishClickListener and
 * StopClickListener read the package-private callback fields at click time, then dismiss the
 * dialog.
 */
package com.belmerio.findyou.geofence.capture;

import android.content.Context;
import android.view.Gravity;

import com.belmerio.findyou.R;
import com.belmerio.findyou.command.dialog.DialogBuilder;

public class CaptureRunningDialog extends DialogBuilder {
    /**
     * Package-private rather than private so StopClickListener and FinishClickListener, in the
     * same package, can read these fields when clicked.
     */
    StopCallback stopListener;
    FinishCallback finishListener;

    public CaptureRunningDialog(Context context){
        super(context);
        init();
    }

    private void init(){
        setMenu(R.string.finish, new FinishClickListener(this));
        setMenu2(R.string.stop_capture, new StopClickListener(this));
        setGravity(Gravity.BOTTOM);
        setDimAmount(0f);
    }

    ////////////////////////////////////////public interface/////////////////////////////////////////

    public CaptureRunningDialog setStopListener(StopCallback listener){
        stopListener = listener;
        return this;
    }

    public CaptureRunningDialog setFinishListener(FinishCallback listener){
        finishListener = listener;
        return this;
    }
}
