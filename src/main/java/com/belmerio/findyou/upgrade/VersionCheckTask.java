/*
 * Fetches the version document on a worker thread, parses it through the checker and posts the
 * outcome to the checker's handler. It posts what 10 with a bundle of name, url, version, min and
 * desc, or what 0 when the fetch or parse fails. The finally block also releases the busy flag for
 * automatic runs.
 */
package com.belmerio.findyou.upgrade;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;

class VersionCheckTask implements Runnable
{
	final VersionChecker checker;
	private final boolean manual;
	
	VersionCheckTask(VersionChecker checker, boolean manual)
	{
		this.checker = checker;
		this.manual = manual;
	}
	
	public void run()
	{
		InputStream is = null;
		HttpURLConnection con = null;
		try
		{
			con = (HttpURLConnection) new URL(
					checker.versionUrl).openConnection();
			con.setConnectTimeout(10 * 1000);
			con.setReadTimeout(10 * 1000);
			int httpStatus = con.getResponseCode();
			if (httpStatus == HttpURLConnection.HTTP_NOT_FOUND)
			{
				throw new Exception("404 file not found");
			}
			is = con.getInputStream();
			if (is == null)
			{
				Message msg = Message.obtain();
				msg.what = 0;
				checker.handler.sendMessage(msg);
				return;
			}
			HashMap<String, String> versionMap = checker
					.parseVersionXml(is);
			Bundle data = new Bundle();
			data.putString("name", versionMap.get("name"));
			data.putString("url", versionMap.get("url"));
			// Integer.valueOf throws NumberFormatException when version or min is missing or not
			// numeric, and that ends in a failure message.
			data.putInt("version", Integer.valueOf(versionMap.get("version")));
			data.putInt("min", Integer.valueOf(versionMap.get("min")));
			data.putString("desc", versionMap.get("desc"));
			Message msg = new Message();
			msg.setData(data);
			msg.what = 10;
			checker.handler.sendMessage(msg);
		}
		catch (ClientProtocolException e)
		{
			// Each catch logs the exception type and posts what 0, so the listener receives
			// onCheckFailed.
			Log.d(VersionChecker.TAG, "ClientProtocolException");
			e.printStackTrace();
			Message msg = Message.obtain();
			msg.what = 0;
			checker.handler.sendMessage(msg);
		}
		catch (IllegalStateException e)
		{
			Log.d(VersionChecker.TAG, "IllegalStateException");
			e.printStackTrace();
			Message msg = Message.obtain();
			msg.what = 0;
			checker.handler.sendMessage(msg);
		}
		catch (IOException e)
		{
			Log.d(VersionChecker.TAG, "IOException");
			e.printStackTrace();
			Message msg = Message.obtain();
			msg.what = 0;
			checker.handler.sendMessage(msg);
		}
		catch (NumberFormatException e)
		{
			Log.d(VersionChecker.TAG, "NumberFormatException");
			e.printStackTrace();
			Message msg = Message.obtain();
			msg.what = 0;
			checker.handler.sendMessage(msg);
		}
		catch (Exception e)
		{
			Log.d(VersionChecker.TAG, "Exception");
			e.printStackTrace();
			Message msg = Message.obtain();
			msg.what = 0;
			checker.handler.sendMessage(msg);
		}
		finally
		{
			// Disconnecting also closes the input stream.
			if(con != null)
				con.disconnect();
			// Only a non-manual run clears the flag that makes startCheck refuse to begin another
			// check.
			if(!manual)
				checker.checking = false;
		}
	}
}
