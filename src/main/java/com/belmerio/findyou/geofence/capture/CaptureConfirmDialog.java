/*
 * Bottom-anchored dialog offering OK, abandon and recapture buttons. The dialog itself is the
 * click listener for all three, and onClick routes each button's which value to one callback:
 * positive to OkCallback, negative to ConfirmAbandonCallback, neutral to RecaptureCallback.
 * Callbacks are read at click time, so they can be set any time before the user taps.
 */
package com.belmerio.findyou.geofence.capture;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.belmerio.findyou.R;
import com.belmerio.findyou.command.dialog.DialogBuilder;

public class CaptureConfirmDialog extends DialogBuilder implements DialogInterface.OnClickListener {
    private OkCallback okListener;
    private ConfirmAbandonCallback abandonListener;
    private RecaptureCallback recaptureListener;

    public CaptureConfirmDialog(Context context){
        super(context);
        init();
    }

    private void init(){
        setMenu(android.R.string.ok, this);
        setMenu2(R.string.abandon, this);
        setNeutralButton(R.string.recapture, this);
        setGravity(Gravity.BOTTOM);
    }

    /**
     * Each setter returns this so calls can be chained after the constructor; passing null clears
     * the callback, and that button then triggers nothing here.
     */
    public CaptureConfirmDialog setAbandonListener(ConfirmAbandonCallback listener){
        abandonListener = listener;
        return this;
    }

    public CaptureConfirmDialog setOkListener(OkCallback listener){
        okListener = listener;
        return this;
    }

    public CaptureConfirmDialog setRecaptureListener(RecaptureCallback listener){
        recaptureListener = listener;
        return this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A which value other than the three button constants falls to the default branch and is
        // ignored; a button whose callback is unset is ignored the same way.
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                if(okListener != null){
                    okListener.onOk();
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if(abandonListener != null){
                    abandonListener.onAbandon();
                }
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                if(recaptureListener != null){
                    recaptureListener.onRecapture();
                }
                break;
            default:
                break;
        }
    }
}
