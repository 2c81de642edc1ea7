package com.belmerio.findyou.findme.commandhandler;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belmerio.androidUtils.gps.LocationRecord;
import com.belmerio.androidUtils.gps.LocationUtils;

/**
 * One location reply: locates once through LocationClient (GPS only when exact) and sends the
 * requester "FindMe:" + prefix + the location, or the LNF text when no provider is on, the LFF text
 * when the fix fails and the TOT text when none comes within the time-out.
 */
public class LocationReply implements BDLocationListener {
	private static final String TAG = LocationReply.class.getSimpleName();

	private final Context context;
	private final String address;
	private final String prefix;
	private final long timeoutMillis;
	private final boolean exact;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClient client;
	private boolean done;

	private final Runnable timeout = new Runnable() {
		@Override
		public void run() {
			if (finish()) {
				send(newRecord().toTotString());
			}
		}
	};

	/**
	 * @param prefix put between the separator and the location, e.g. "1;5;2#"; may be empty
	 */
	public LocationReply(Context context, String address, String prefix, long timeoutMillis, boolean exact) {
		this.context = context.getApplicationContext();
		this.address = address;
		this.prefix = prefix;
		this.timeoutMillis = timeoutMillis;
		this.exact = exact;
	}

	public void start() {
		if (!isGpsEnabled() && (exact || !isNetworkEnabled())) {
			done = true;
			send(newRecord().toLnfString());
			return;
		}
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		if (exact) {
			option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
		}
		client = new LocationClient(context);
		client.setLocOption(option);
		client.registerLocationListener(this);
		client.start();
		handler.postDelayed(timeout, timeoutMillis);
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null || !finish()) {
			return;
		}
		LocationRecord record = new LocationRecord(location);
		if (record.isLff()) {
			send(flag(record).toLffString());
		} else if (record.isFailed() || "UN".equals(record.getProvider())) {
			send(flag(record).toLnfString());
		} else {
			send(record.toCompactString());
		}
	}

	/**
	 * Ends the attempt once.
	 * 
	 * @return false when it had already ended
	 */
	private boolean finish() {
		if (done) {
			return false;
		}
		done = true;
		handler.removeCallbacks(timeout);
		if (client != null) {
			client.unRegisterLocationListener(this);
			client.stop();
		}
		return true;
	}

	/**
	 * A record with no fix, stamped now.
	 */
	private LocationRecord newRecord() {
		return flag(new LocationRecord(new BDLocation()));
	}

	/**
	 * gen: GPS on, nen: network location on.
	 */
	private LocationRecord flag(LocationRecord record) {
		record.setGenerated(isGpsEnabled());
		record.setEncrypted(isNetworkEnabled());
		return record;
	}

	private boolean isGpsEnabled() {
		return LocationUtils.isGpsEnabled(context);
	}

	private boolean isNetworkEnabled() {
		return locationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	private LocationManager locationManager() {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	private void send(String location) {
		String text = SmsCommandReceiver.REPLY_KEY + SmsCommandReceiver.REPLY_SEPARATOR + prefix + location;
		Log.d(TAG, "reply to " + address + ": " + text);
		SmsManager.getDefault().sendTextMessage(address, null, text, null, null);
	}
}
