/*
 * Reports the result of adding a geofence to the Baidu geofence client. Status 0 logs and toasts
 * success and starts the service's client if it exists and is not yet running; any other status
 * logs and toasts the code.
 */
package com.belmerio.findyou.geofence;

import android.util.Log;
import android.widget.Toast;

import com.baidu.location.GeofenceClient.OnAddBDGeofencesResultListener;

/**
 * 电子围栏添加到SDK，结果处理。
 *
 * @see com.belmerio.findyou.geofence.GeoFenceService
 *
 */
public class GeofenceAddResultListener implements OnAddBDGeofencesResultListener {

    final GeoFenceService service;

    /**
     * 构造，并保存服务实例引用。
     *
     * @param gfs 电子围栏服务
     */
    public GeofenceAddResultListener(GeoFenceService gfs) {
        service = gfs;
    }

    @Override
    public void onAddBDGeofencesResult(int statusCode, String fenceId) {
        // Any exception from toasting or starting the client is caught and printed, so it never
        // leaves the callback.
        try {
            if (statusCode == 0) {
                //ok
                Log.d(GeoFenceService.TAG, "add ok");
                Toast.makeText(service, "geo fence Id " + fenceId
                        + " add successful", Toast.LENGTH_SHORT).show();
                // Because of the isStarted check, several successful adds start the client only
                // once.
                if (service.geofenceClient != null && !service.geofenceClient.isStarted()) {
                    service.geofenceClient.start();
                }
            } else {
                Log.d(GeoFenceService.TAG, "add failed, " + statusCode);
                Toast.makeText(service, "geo fence Id " + fenceId
                        + " add failed, code=" + statusCode, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
