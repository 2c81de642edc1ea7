/*
 * Downloads the service's package on a worker thread and posts the supplied message to the
 * handler. It sets what 1 when at least one byte was saved and what 0 on any exception. A
 * zero-byte result posts nothing.
 */
package com.belmerio.findyou.upgrade;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class DownloadTask implements Runnable
{
	final UpgradeService service;
	private final Handler handler;
	private final Message message;
	
	DownloadTask(UpgradeService service, Message message, Handler handler)
	{
		this.service = service;
		this.message = message;
		this.handler = handler;
	}
	
	public void run()
	{
		try
		{
			int size = service.downloadFile(service.downloadUrl, service.apkPath);
			if (size > 0)
			{
				message.what = 1;
				handler.sendMessage(message);
			}
		}
		catch (Exception e)
		{
			Log.d(UpgradeService.TAG, e.toString());
			e.printStackTrace();
			message.what = 0;
			handler.sendMessage(message);
		}
	}
}
