/*
 * Downloads an update package in the background and shows its progress in a status-bar
 * notification. At the end it turns that notification into an install prompt or a failure notice.
 * onStartCommand checks the extras, builds the target path, sets up the notification and starts a
 * DownloadTask thread. That thread runs downloadFile and then messages an UpgradeServiceHandler
 * made on the starting thread, which shows the final notice and stops the service. The worker
 * thread shares downloadUrl and apkPath, and every notice reuses one id, so each replaces the
 * last.
 */
package com.belmerio.findyou.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.belmerio.androidUtils.storage.StorageUtils;
import com.belmerio.findyou.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;

public class UpgradeService extends Service
{
	static final String TAG = UpgradeService.class.getSimpleName();
	//版本名称
	private String appName;
	private int version;
	String downloadUrl;
	private int iconResId;
	
	/**
	 * Returns null for a blank name, for a folder that cannot be created, or on any exception.
	 * Otherwise it returns the folder under the SD card root plus the name with spaces removed;
	 * for example, "My App 2" gives .../findyou_down/MyApp2.apk.
	 */
	private String buildApkPath(final String name)
	{
		String apkPathOnSd = null;
		if(name == null || name.trim().length() == 0)
			return apkPathOnSd;
		StringBuffer filePathBuf = new StringBuffer(128);
		try
		{
			filePathBuf.append(StorageUtils.getSdCardPath()).append(File.separator).append("findyou_down");
			File f = new File(filePathBuf.toString());
			if (!f.exists())
			{
				if (!f.mkdirs()){
					return apkPathOnSd;
				}
			}
			filePathBuf.append(File.separator).append(
					name.replace(" ", "")).append(".apk");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return apkPathOnSd;
		}
		apkPathOnSd = filePathBuf.toString();
		return apkPathOnSd;
	}
	
	/**
	 * Needs initNotification to have run first. The byte counts are written only when percent is
	 * above zero, so the first call with zeros leaves that text as the layout has it.
	 */
	private void updateProgress(int percent, long down, long total)
	{
		notification.contentView.setTextViewText(R.id.tm, new SimpleDateFormat("HH:mm").format(System.currentTimeMillis()));
		notification.contentView.setTextViewText(R.id.percent, new StringBuilder().append(percent).append("%").toString());
		if (percent > 0)
		{
			String downText = new StringBuilder().append(StorageUtils.formatSize(down, 2))
					.append("/").append(StorageUtils.formatSize(total, 2)).toString();
			notification.contentView.setTextViewText(R.id.downloaded, downText);
		}
		notification.contentView.setProgressBar(R.id.progress, 100, percent, false);
		// The fixed id makes each call replace the same notification instead of adding a new one.
		notificationManager.notify(999999, notification);
	}
	
	//下载路径
	String apkPath;
	//通知
	private NotificationManager notificationManager;
	private Notification notification;

	private void initNotification()
	{
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification(iconResId, getString(R.string.downloading_findyou), System.currentTimeMillis());
		notification.contentIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentView = new RemoteViews(getPackageName(), R.layout.notif_upgrade_view);
		notification.contentView.setTextViewText(R.id.title, getString(R.string.findyou_upgrade));
	}
	
	final void showInstallNotification()
	{
		notification.contentView.setTextViewText(R.id.title, getString(R.string.downloaded_and_install));
		// The file URI with the package-archive MIME type lets the system installer open the saved
		// path.
		Uri uri = Uri.fromFile(new File(apkPath));
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		installIntent.setDataAndType(uri,
				"application/vnd.android.package-archive");
		notification.contentIntent = PendingIntent.getActivity(this, 0, installIntent, 0);
		// Auto-cancel removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(999999, notification);
	}
	
	final void showDownloadFailed()
	{
		notification.contentView.setTextViewText(R.id.title, getString(R.string.download_failed));
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(999999, notification);
	}

	/**
	 * 下载方法
	 * @param downloadUrl 下载地址
	 * @param apkPath 保存路径
	 * @return 下载的字节数
	 * @throws Exception 
	 */
	public int downloadFile(String downloadUrl, String apkPath) throws Exception {
		int downLoadTotal = 0;
		HttpURLConnection con = null;
		URL url = new URL(downloadUrl);
		con = (HttpURLConnection) url.openConnection();
		con.setConnectTimeout(10 * 1000);
		con.setReadTimeout(10 * 1000);
		// The content length is -1 when the server does not send one.
		int total = con.getContentLength();
		int responseCode = con.getResponseCode();
		// Only 404 becomes an exception here. Other error codes make getInputStream throw an
		// IOException.
		if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
			throw new Exception("404 file not found");
		}
		InputStream is = con.getInputStream();
		// Passing false truncates any earlier file at the same path.
		OutputStream os = new FileOutputStream(apkPath, false);
		byte[] buffer = new byte[1024];
		int readsize;
		int currentpercent = 0;
		try {
			while ((readsize = is.read(buffer)) != -1) {
				os.write(buffer, 0, readsize);
				downLoadTotal += readsize;
				// The 100L keeps the product in long, since downLoadTotal * 100 would overflow an
				// int past about 21 MB. Progress moves by 2 points per chunk at most. The first
				// chunk shows 2%. With total 100000, reaching 4096 bytes gives 4 - 2 >= 2, so the
				// label moves to 4%.
				if (currentpercent == 0 || downLoadTotal * 100L / total - 2 >= currentpercent)    //每2%更新一次
				{
					currentpercent += 2;
					updateProgress(currentpercent, downLoadTotal, total);
				}
			}
		} finally {
			if (con != null)
				con.disconnect();
			is.close();
			os.close();
		}
		return downLoadTotal;
	}
	
	public void startDownloadThread()
	{
		// The handler is built on the thread running onStartCommand, so the final notice and
		// stopSelf run there.
		Handler handler = new UpgradeServiceHandler(this);
		Message message = new Message();
		new Thread(new DownloadTask(this, message, handler)).start();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means the service can be started but not bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.d(TAG, "onStartCommand");
		if(intent != null){
			appName = intent.getStringExtra("name");
			downloadUrl = intent.getStringExtra("url");
			version = intent.getIntExtra("version", -1);
			iconResId = intent.getIntExtra("notif_id", -1);
			Log.d(TAG, "name="+appName+", url="+downloadUrl+", ver="+version+", icon="+iconResId);
			// All four values are required. The -1 defaults mark a missing version or icon id.
			if(appName == null || downloadUrl == null || version < 0 || iconResId < 0
			|| downloadUrl.trim().length() == 0 || appName.trim().length() == 0){
				Log.d(TAG, "params invalid.");
				stopSelf();
				return super.onStartCommand(intent, flags, startId);
			}
			apkPath = buildApkPath(appName);
			if(apkPath == null){
				Toast.makeText(this, R.string.upgrade_failed_cannot_create_file, Toast.LENGTH_LONG).show();
				stopSelf();
				return super.onStartCommand(intent, flags, startId);
			}
			initNotification();
			updateProgress(0, 0, 0);
			startDownloadThread();
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
