package com.belmerio.findyou.geofence;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belmerio.androidUtils.gps.LocationRecord;

/**
 * Samples the device location while a fence is captured by walking. It is started by
 * GeoFenceDrawer with the interval in seconds under "capture_interval_extra" and stopped when the
 * capture finishes. Each good fix (CaptureLocationListener) is broadcast as
 * "fence_location_captured" with the LocationRecord under "trues_location_extra".
 */
public class GeoFenceCaptureService extends Service implements LocationCaptureCallback {
    static final String TAG = GeoFenceCaptureService.class.getSimpleName();

    private LocationClient locationClient;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int interval = intent.getIntExtra("capture_interval_extra", 5);
        Log.d(TAG, "start capture, interval=" + interval);

        if (locationClient == null) {
            locationClient = new LocationClient(getApplicationContext());
            locationClient.registerLocationListener(new CaptureLocationListener(this));
        }
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(interval * 1000);
        locationClient.setLocOption(option);
        locationClient.start();

        return START_NOT_STICKY;
    }

    @Override
    public void onLocationCaptured(LocationRecord l) {
        Intent intent = new Intent("fence_location_captured");
        intent.putExtra("trues_location_extra", l);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
