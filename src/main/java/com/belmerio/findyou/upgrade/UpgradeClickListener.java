/*
 * Starts the upgrade service when the user accepts an update, passing the release name, download
 * address, version and description as extras.
 */
package com.belmerio.findyou.upgrade;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.belmerio.findyou.R;

class UpgradeClickListener implements DialogInterface.OnClickListener
{
	private final Context context;
	private final String name;
	private final String url;
	private final int version;
	private final String desc;
	
	UpgradeClickListener(Context context, String name, String url, int version, String desc)
	{
		this.context = context;
		this.name = name;
		this.url = url;
		this.version = version;
		this.desc = desc;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(context, UpgradeService.class);
		intent.putExtra("name", name);
		intent.putExtra("url", url);
		intent.putExtra("version", version);
		intent.putExtra("desc", desc);
		// The drawable's resource id travels under notif_id and becomes the notification icon. The
		// service rejects the start if this value or version is negative.
		intent.putExtra("notif_id", R.drawable.ic_stat_download);
		context.startService(intent);
	}
}
