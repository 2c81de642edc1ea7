package com.belmerio.findyou.upgrade;

import android.os.Handler;
import android.os.Message;

class UpgradeServiceHandler extends Handler
{
	final UpgradeService service;
	
	UpgradeServiceHandler(UpgradeService service)
	{
		super();
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			service.showDownloadFailed();
			break;
		case 1:
			service.showInstallNotification();
			break;
		}
		// The download has ended either way, so the service is no longer needed.
		service.stopSelf();
	}
}
