/*
 * Bottom-anchored dialog offering next step, abandon and reselect center. The dialog is the click
 * listener for its three buttons, and onClick sends positive to NextStepCallback, negative to
 * CenterAbandonCallback and neutral to ReselectCenterCallback. Callbacks are looked up when
 * clicked, so they may be attached after construction but must be set before the user taps.
 */
package com.belmerio.findyou.geofence.capture;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.belmerio.findyou.R;
import com.belmerio.findyou.command.dialog.DialogBuilder;

public class CenterSelectDialog extends DialogBuilder implements DialogInterface.OnClickListener {
    private NextStepCallback nextStepListener;
    private CenterAbandonCallback abandonListener;
    private ReselectCenterCallback reselectCenterListener;

    public CenterSelectDialog(Context context){
        super(context);
        init();
    }

    private void init(){
        setMenu(R.string.next_step, this);
        setMenu2(R.string.abandon, this);
        setNeutralButton(R.string.reselect_center, this);
        setGravity(Gravity.BOTTOM);
    }

    /**
     * Chainable setters returning this; a null argument clears the callback so that button does
     * nothing in onClick.
     */
    public CenterSelectDialog setAbandonListener(CenterAbandonCallback listener){
        abandonListener = listener;
        return this;
    }

    public CenterSelectDialog setNextStepListener(NextStepCallback listener){
        nextStepListener = listener;
        return this;
    }

    public CenterSelectDialog setReselectCenterListener(ReselectCenterCallback listener){
        reselectCenterListener = listener;
        return this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unknown which values and buttons without a callback are ignored. No dismiss is called
        // here, unlike CaptureRunningDialog's listeners.
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                if(nextStepListener != null){
                    nextStepListener.onNextStep();
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if(abandonListener != null){
                    abandonListener.onAbandon();
                }
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                if(reselectCenterListener != null){
                    reselectCenterListener.onReselectCenter();
                }
                break;
            default:
                break;
        }
    }
}
