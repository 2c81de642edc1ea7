/*
 * Shows two kinds of alert built from the app's own title and body layouts. One is an update offer
 * whose buttons either start the upgrade service or close the dialog. The other is a plain message
 * with an OK button and an optional title. Both build and show the dialog at once on the given
 * context, and both swallow the BadTokenException that the window manager throws when that
 * context's window can no longer host a dialog.
 */
package com.belmerio.findyou.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belmerio.findyou.R;

public class UpgradeDialogs
{
	private static final String TAG = UpgradeDialogs.class.getSimpleName();
	
	public static final void showUpgradeDialog(Context context,
			int serverVersion, String vName, String url, String desc)
	{
		Log.d(TAG, "v=" + serverVersion + ", n=" + vName + ", u=" + url + ", d=" + desc);
		try
		{
			View contentView = LayoutInflater.from(context).inflate(R.layout.findyou_alertdialog_contentview, null);
			((TextView)contentView.findViewById(R.id.message)).setText(desc);
			View titleView = LayoutInflater.from(context).inflate(R.layout.findyou_alertdialog_title, null);
			((TextView)titleView.findViewById(R.id.title)).setText(R.string.new_version_found);
			new AlertDialog.Builder(context).setView(contentView)
					.setCustomTitle(titleView)
					.setPositiveButton(R.string.upgrade_now,
							new UpgradeClickListener(context, vName, url,
									serverVersion, desc))
					.setNegativeButton(R.string.skip_upgrade, 
							new CancelClickListener()).
							show();
		}
		catch (WindowManager.BadTokenException e)
		{
			// The offer is dropped here, and nothing shows it again later.
			Log.d(TAG, "BadTokenException");
			e.printStackTrace();
		}
	}
	
	public static final void showMessageDialog(Context context,
			String title, String message)
	{
		try
		{
			View simpleContentView = LayoutInflater.from(context)
					.inflate(R.layout.findyou_alertdialog_simple_contentview, null);
			TextView messageView = (TextView)simpleContentView.findViewById(R.id.message);
			messageView.setText(message);
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(simpleContentView)
					.setPositiveButton(android.R.string.ok, null);
			// Without a title the dialog shows no title area at all.
			if(title != null)
			{
				View titleView = LayoutInflater.from(context).inflate(R.layout.findyou_alertdialog_title, null);
				TextView titleTextView = (TextView)titleView.findViewById(R.id.title);
				titleTextView.setText(title);
				builder.setCustomTitle(titleView);
			}
			builder.show();
		}
		catch (WindowManager.BadTokenException e)
		{
			Log.d(TAG, "BadTokenException");
			e.printStackTrace();
		}
	}
}
