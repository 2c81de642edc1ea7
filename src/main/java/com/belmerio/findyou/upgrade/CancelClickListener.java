/*
 * Closes the dialog whose button was pressed and does nothing else.
 */
package com.belmerio.findyou.upgrade;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
