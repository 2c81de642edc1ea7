/*
 * Bottom-anchored dialog with finish, abandon and reselect point buttons, all wired to this
 * object's onClick. The which value picks the callback: positive to FinishPointCallback, negative
 * to FinishPointAbandonCallback, neutral to FinishPointReselectCallback. Each callback is optional
 * and read only when a click arrives, so setting it any time before the tap is enough.
 */
package com.belmerio.findyou.geofence.capture;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.belmerio.findyou.R;
import com.belmerio.findyou.command.dialog.DialogBuilder;

/**
 * While selecting points for capture, offers to finish, abandon or reselect the point.
 */
public class PointFinishDialog extends DialogBuilder implements DialogInterface.OnClickListener {
    private FinishPointCallback finishListener;
    private FinishPointAbandonCallback abandonListener;
    private FinishPointReselectCallback reselectPointListener;

    public PointFinishDialog(Context context){
        super(context);
        init();
    }

    private void init(){
        setMenu(R.string.finish, this);
        setMenu2(R.string.abandon, this);
        setNeutralButton(R.string.reselect_point, this);
        setGravity(Gravity.BOTTOM);
    }

    /**
     * Setters return this for chaining after construction; null clears a callback and silences
     * that button's dispatch.
     */
    public PointFinishDialog setAbandonListener(FinishPointAbandonCallback listener){
        abandonListener = listener;
        return this;
    }

    public PointFinishDialog setFinishListener(FinishPointCallback listener){
        finishListener = listener;
        return this;
    }

    public PointFinishDialog setReselectPointListener(FinishPointReselectCallback listener){
        reselectPointListener = listener;
        return this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The three which constants are checked by value. Anything else, or a button whose
        // callback is null, falls through without effect, and the dialog does not dismiss itself
        // here.
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                if(finishListener != null){
                    finishListener.onFinish();
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if(abandonListener != null){
                    abandonListener.onAbandon();
                }
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                if(reselectPointListener != null){
                    reselectPointListener.onReselectPoint();
                }
                break;
            default:
                break;
        }
    }
}
