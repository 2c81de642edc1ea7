/*
 * Callbacks reporting an update check's outcome: optional update, forced update, none, or failure.
 */
package com.belmerio.findyou.upgrade;

public interface UpgradeListener
{
	void onUpdateAvailable(int serverVersion, String name, String url, String desc);
	
	void onForceUpdate(int serverVersion, String name, String url, String desc);
	
	void onNoUpdate();
	
	void onCheckFailed();
}
