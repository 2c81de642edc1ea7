/*
 * Bottom-aligned dialog with three buttons. Positive goes to the OK listener, neutral to the
 * reselect listener and negative to the abandon listener. A button whose listener was never set
 * does nothing here.
 */
package com.belmerio.findyou.geofence.capture;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.belmerio.findyou.R;
import com.belmerio.findyou.command.dialog.DialogBuilder;

public class FenceSelectDialog extends DialogBuilder implements DialogInterface.OnClickListener {
    private ReselectListener reselectListener;
    private OkListener okListener;
    private AbandonListener abandonListener;

    public FenceSelectDialog(Context context) {
        super(context);
        initButtons();
    }

    /**
     * OK is the positive button, abandon the negative one and reselect fence the neutral one,
     * which matches the cases in onClick.
     */
    private void initButtons() {
        setMenu(android.R.string.ok, this);
        setMenu2(R.string.abandon, this);
        setNeutralButton(R.string.reselect_fence, this);
        setGravity(Gravity.BOTTOM);
    }

    public FenceSelectDialog setAbandonListener(AbandonListener listener) {
        this.abandonListener = listener;
        return this;
    }

    public FenceSelectDialog setOkListener(OkListener listener) {
        this.okListener = listener;
        return this;
    }

    public FenceSelectDialog setReselectListener(ReselectListener listener) {
        this.reselectListener = listener;
        return this;
    }

    /**
     * Each button is matched by its DialogInterface constant; other values are ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (okListener != null) {
                    okListener.onOk();
                }
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                if (reselectListener != null) {
                    reselectListener.onReselect();
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (abandonListener != null) {
                    abandonListener.onAbandon();
                }
                break;
            default:
                break;
        }
    }
}
