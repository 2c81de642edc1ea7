/*
 * Wraps the positive-button listener of a payment warning. The wrapped listener always runs first.
 * Only afterwards, and only if the check box is ticked, is the preference named by the resource id
 * set to true, so SettingsDialogs skips that warning from then on. If the wrapped listener throws,
 * nothing is stored.
 */
package com.belmerio.findyou.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * Runs the delegate and remembers the acceptance when the check box is checked
 */
class AcceptPaymentClickListener implements DialogInterface.OnClickListener
{
    private final DialogInterface.OnClickListener delegate;
    private final CheckBox checkBox;
    private final Context context;
    private final int prefKeyResId;
    
    AcceptPaymentClickListener (DialogInterface.OnClickListener deleg,  CheckBox cb, Context context, int prefKeyResId)
    {
        this.delegate = deleg;
        this.checkBox = cb;
        this.context = context;
        this.prefKeyResId = prefKeyResId;
    }
    
    @Override
    public void onClick (DialogInterface dialog, int which)
    {
        delegate.onClick(dialog, which);
        if (this.checkBox.isChecked())
        {
            MapPrefs.setBooleanPrefById(this.context, this.prefKeyResId, true);
        }
    }
}
