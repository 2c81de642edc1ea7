/*
 * Turns the result messages of a version check into listener calls on the handler's thread. what 0
 * becomes onCheckFailed, and what 10 carries the parsed version data.
 */
package com.belmerio.findyou.upgrade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class VersionCheckHandler extends Handler
{
	final VersionChecker versionChecker;
	
	VersionCheckHandler(VersionChecker versionChecker)
	{
		super();
		this.versionChecker = versionChecker;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			versionChecker.listener.onCheckFailed();
			Log.d(VersionChecker.TAG, "get version info failed.");
			break;
		case 10:
			Bundle data = msg.getData();
			int serverVersion = data.getInt("version");
			int minVer = data.getInt("min");
			Log.d(VersionChecker.TAG, "version info ready: "+serverVersion+", min="+minVer);
			String url;
			// A version below the minimum forces an update, and one below the server version
			// offers an update; otherwise there is none. With min 6 and server 8, current 5 forces
			// an update, current 6 offers one and current 8 reports none.
			if(versionChecker.currentVersion < minVer)
			{
				String name = data.getString("name");
				String desc = data.getString("desc");
				url = data.getString("url");
				// A missing or blank url turns either update case into a failed check.
				if(url != null && url.trim().length() != 0)
					versionChecker.listener
					.onForceUpdate(serverVersion, name, url, desc);
				else
					versionChecker.listener.onCheckFailed();
			}
			else if (versionChecker.currentVersion < serverVersion)
			{
				String name = data.getString("name");
				String desc = data.getString("desc");
				url = data.getString("url");
				if(url != null && url.trim().length() != 0)
					versionChecker.listener.onUpdateAvailable(serverVersion, name, url, desc);
				else
					versionChecker.listener.onCheckFailed();
			}
			else
				versionChecker.listener.onNoUpdate();
			break;
		}
	}
}
