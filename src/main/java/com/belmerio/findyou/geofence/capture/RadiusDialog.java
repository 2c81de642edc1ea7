/*
 * Bottom-anchored dialog with OK, abandon and reselect radius buttons handled by one onClick.
 * Positive calls onCreateNameConfirmed on the CreateNameConfirmListener, negative calls
 * onSetupDone on the FenceSetupDoneListener, and neutral calls onCreateNameDismissed on the
 * CreateNameDismissListener. Each listener is optional and read when clicked.
 */
package com.belmerio.findyou.geofence.capture;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.belmerio.findyou.R;
import com.belmerio.findyou.command.dialog.DialogBuilder;

public class RadiusDialog extends DialogBuilder implements DialogInterface.OnClickListener {
    private CreateNameConfirmListener okListener;
    private FenceSetupDoneListener abandonListener;
    private CreateNameDismissListener reselectRadiusListener;

    public RadiusDialog(Context context){
        super(context);
        init();
    }

    private void init(){
        setMenu(android.R.string.ok, this);
        setMenu2(R.string.abandon, this);
        setNeutralButton(R.string.reselect_radius, this);
        setGravity(Gravity.BOTTOM);
    }

    /**
     * Each setter stores the listener for one button and returns this for chaining; null clears
     * it.
     */
    public RadiusDialog setAbandonListener(FenceSetupDoneListener listener){
        abandonListener = listener;
        return this;
    }

    public RadiusDialog setOkListener(CreateNameConfirmListener listener){
        okListener = listener;
        return this;
    }

    public RadiusDialog setReselectRadiusListener(CreateNameDismissListener listener){
        reselectRadiusListener = listener;
        return this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unrecognised which values and buttons whose listener is null do nothing; this handler
        // never dismisses the dialog.
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                if(okListener != null){
                    okListener.onCreateNameConfirmed();
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if(abandonListener != null){
                    abandonListener.onSetupDone();
                }
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                if(reselectRadiusListener != null){
                    reselectRadiusListener.onCreateNameDismissed();
                }
                break;
            default:
                break;
        }
    }
}
