package com.belmerio.findyou.geofence;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.util.Log;

import com.baidu.location.BDGeofence;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.GeofenceClient.OnGeofenceTriggerListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.belmerio.androidUtils.gps.LocationRecord;
import com.belmerio.findyou.findme.commandhandler.GeoFenceCommand;
import com.belmerio.findyou.findme.commandhandler.LocationReply;
import com.belmerio.findyou.findme.commandhandler.SmsCommandReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the fence of a GeoFenceCommand for its duration on the target phone: a circle through
 * GeofenceClient, a polygon through PolygonUtil on each location. On the asked entry or exit it
 * saves a GeoFenceEvent and replies to the requester (owner) with status;fenceId;times# before the
 * location. One fence is watched at a time; a new command replaces the running watch.
 */
public class GeoFenceService extends Service implements OnGeofenceTriggerListener, BDLocationListener {
	static final String TAG = GeoFenceService.class.getSimpleName();

	public static final String EXTRA_OWNER = "geo_fence_owner_extra";
	public static final String EXTRA_FENCE_ID = "geo_fence_request_id_extra";
	public static final String EXTRA_STATUS = "geo_fence_request_status_extra";
	public static final String EXTRA_DURATION = "geo_fence_duration_extra";
	public static final String EXTRA_TYPE = "geo_fence_type_extra";
	public static final String EXTRA_RADIUS = "geo_fence_radius_extra";
	public static final String EXTRA_LATITUDES = "geo_fence_latitudes_extra";
	public static final String EXTRA_LONGITUDES = "geo_fence_longitudes_extra";

	/** How often a polygon watch locates. */
	static final int SCAN_SPAN_MILLIS = 60000;
	/** How long a reply to a circle event waits for its fix. */
	static final long REPLY_TIMEOUT_MILLIS = 120000;

	GeofenceClient geofenceClient;
	/** The requester's number. */
	String owner;

	private LocationClient locationClient;
	private final Handler handler = new Handler();
	private int requestFenceId;
	private int requestStatus;
	private List<LatLng> polygon;
	/** Whether the last polygon fix was inside. */
	private boolean inside;
	private int times;
	private GeofenceEventListener eventListener;

	private final Runnable expire = new Runnable() {
		@Override
		public void run() {
			stopSelf();
		}
	};

	/**
	 * The intent that starts the watch of the command's fence.
	 */
	public static Intent newIntent(Context context, GeoFenceCommand command) {
		List<LatLng> points = command.getPoints();
		double[] lats = new double[points.size()];
		double[] lngs = new double[points.size()];
		for (int i = 0; i < lats.length; i++) {
			lats[i] = points.get(i).latitude;
			lngs[i] = points.get(i).longitude;
		}
		return new Intent(context, GeoFenceService.class)
				.putExtra(EXTRA_OWNER, command.getAddress())
				.putExtra(EXTRA_FENCE_ID, command.getRequestGeoFenceId())
				.putExtra(EXTRA_STATUS, command.getRequestStatus())
				.putExtra(EXTRA_DURATION, command.getDurationMins())
				.putExtra(EXTRA_TYPE, command.getFenceType())
				.putExtra(EXTRA_RADIUS, command.getRadius())
				.putExtra(EXTRA_LATITUDES, lats)
				.putExtra(EXTRA_LONGITUDES, lngs);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null || intent.getStringExtra(EXTRA_OWNER) == null) {
			return START_NOT_STICKY;
		}
		stopWatch();
		owner = intent.getStringExtra(EXTRA_OWNER);
		requestFenceId = intent.getIntExtra(EXTRA_FENCE_ID, -1);
		requestStatus = intent.getIntExtra(EXTRA_STATUS, GeoFenceCommand.STATUS_ENTRY);
		times = 0;
		inside = false;
		eventListener = new GeofenceEventListener(this);
		double[] lats = intent.getDoubleArrayExtra(EXTRA_LATITUDES);
		double[] lngs = intent.getDoubleArrayExtra(EXTRA_LONGITUDES);
		List<LatLng> points = new ArrayList<LatLng>();
		for (int i = 0; lats != null && i < lats.length; i++) {
			points.add(new LatLng(lats[i], lngs[i]));
		}
		long durationMillis = intent.getIntExtra(EXTRA_DURATION, 0) * 60000L;
		Log.d(TAG, "watch fence " + requestFenceId + " of " + owner + " for " + durationMillis + " ms");

		if (intent.getIntExtra(EXTRA_TYPE, 0) == GeoFenceCommand.TYPE_CIRCLE && !points.isEmpty()) {
			LatLng centre = points.get(0);
			geofenceClient = new GeofenceClient(this);
			geofenceClient.registerGeofenceTriggerListener(this);
			BDGeofence fence = new BDGeofence.Builder().setGeofenceId(String.valueOf(requestFenceId))
					.setCircularRegion(centre.longitude, centre.latitude, intent.getDoubleExtra(EXTRA_RADIUS, 0))
					.setExpirationDruation(durationMillis)
					.setCoordType(BDGeofence.COORD_TYPE_BD09LL)
					.build();
			geofenceClient.addBDGeofence(fence, new GeofenceAddResultListener(this));
		} else {
			polygon = points;
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setScanSpan(SCAN_SPAN_MILLIS);
			locationClient = new LocationClient(this);
			locationClient.setLocOption(option);
			locationClient.registerLocationListener(this);
			locationClient.start();
		}
		handler.postDelayed(expire, durationMillis);
		return START_NOT_STICKY;
	}

	@Override
	public void onGeofenceTrigger(String fenceId) {
		if (requestStatus != GeoFenceCommand.STATUS_EXIT) {
			eventListener.onGeofenceTrigger(fenceId);
			new LocationReply(this, owner, prefix(GeoFenceCommand.STATUS_ENTRY), REPLY_TIMEOUT_MILLIS, false).start();
		}
	}

	@Override
	public void onGeofenceExit(String fenceId) {
		if (requestStatus == GeoFenceCommand.STATUS_EXIT) {
			eventListener.onGeofenceExit(fenceId);
			new LocationReply(this, owner, prefix(GeoFenceCommand.STATUS_EXIT), REPLY_TIMEOUT_MILLIS, false).start();
		}
	}

	/**
	 * A polygon watch's fix: as GeofenceClient does for a circle, the first fix inside is an entry,
	 * a fix outside after one inside an exit.
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		LocationRecord record = new LocationRecord(location);
		if (!record.isRegularFormat() || "UN".equals(record.getProvider())) {
			return;
		}
		boolean now = PolygonUtil.isPointInPolygon(new LatLng(record.getLatitude(), record.getLongitude()), polygon);
		boolean before = inside;
		inside = now;
		String fenceId = String.valueOf(requestFenceId);
		if (now && !before && requestStatus != GeoFenceCommand.STATUS_EXIT) {
			eventListener.onGeofenceTrigger(fenceId);
			reply(prefix(GeoFenceCommand.STATUS_ENTRY) + record.toCompactString());
		} else if (!now && before && requestStatus == GeoFenceCommand.STATUS_EXIT) {
			eventListener.onGeofenceExit(fenceId);
			reply(prefix(GeoFenceCommand.STATUS_EXIT) + record.toCompactString());
		}
	}

	/**
	 * status;fenceId;times# with this event counted.
	 */
	private String prefix(int status) {
		times++;
		return status + ";" + requestFenceId + ";" + times + "#";
	}

	private void reply(String body) {
		String text = SmsCommandReceiver.REPLY_KEY + SmsCommandReceiver.REPLY_SEPARATOR + body;
		Log.d(TAG, "reply to " + owner + ": " + text);
		SmsManager.getDefault().sendTextMessage(owner, null, text, null, null);
	}

	private void stopWatch() {
		handler.removeCallbacks(expire);
		if (geofenceClient != null) {
			geofenceClient.stop();
			geofenceClient = null;
		}
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(this);
			locationClient.stop();
			locationClient = null;
		}
	}

	@Override
	public void onDestroy() {
		stopWatch();
		super.onDestroy();
	}
}
