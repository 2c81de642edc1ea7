/*
 * Bottom-anchored dialog with next point, abandon and reselect point buttons, all handled by this
 * object's onClick. Positive goes to NextPointCallback, negative to PointAbandonCallback and
 * neutral to ReselectPointCallback. Callbacks are optional and fetched at click time, so they can
 * be attached after construction as long as it is before the tap.
 */
package com.belmerio.findyou.geofence.capture;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.belmerio.findyou.R;
import com.belmerio.findyou.command.dialog.DialogBuilder;

public class PointSelectDialog extends DialogBuilder implements DialogInterface.OnClickListener {
    private NextPointCallback nextPointListener;
    private PointAbandonCallback abandonListener;
    private ReselectPointCallback reselectPointListener;

    public PointSelectDialog(Context context){
        super(context);
        init();
    }

    private void init(){
        setMenu(R.string.next_point, this);
        setMenu2(R.string.abandon, this);
        setNeutralButton(R.string.reselect_point, this);
        setGravity(Gravity.BOTTOM);
    }

    /**
     * Chainable setters returning this; passing null removes the callback and leaves that button
     * inert in onClick.
     */
    public PointSelectDialog setAbandonListener(PointAbandonCallback listener){
        abandonListener = listener;
        return this;
    }

    public PointSelectDialog setNextPointListener(NextPointCallback listener){
        nextPointListener = listener;
        return this;
    }

    public PointSelectDialog setReselectPointListener(ReselectPointCallback listener){
        reselectPointListener = listener;
        return this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Other which values are ignored, as are buttons without a callback. No dismiss call is
        // made in this handler.
        switch (which){
            case DialogInterface.BUTTON_POSITIVE:
                if(nextPointListener != null){
                    nextPointListener.onNextPoint();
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
