/*
 * Records geofence enter and exit events from the Baidu geofence client. Each callback saves a
 * GeoFenceEvent with the current time, the fence id, the service's owner and a type code, then
 * toasts the time and fence id.
 */
package com.belmerio.findyou.geofence;

import android.widget.Toast;

import com.baidu.location.GeofenceClient.OnGeofenceTriggerListener;

import java.text.SimpleDateFormat;

/**
 * 进出围栏事件监听器。
 * 保存进出事件，并显示带时间的提示消息。
 *
 * @see com.belmerio.findyou.geofence.GeoFenceService
 *
 */
public class GeofenceEventListener implements OnGeofenceTriggerListener {

    final GeoFenceService service;

    /**
     * 构造，并保存服务实例引用。
     *
     * @param gfs 电子围栏服务
     */
    public GeofenceEventListener(GeoFenceService gfs) {
        service = gfs;
    }

    @Override
    public void onGeofenceTrigger(String fenceId) {
        long curr = System.currentTimeMillis();
        GeoFenceEvent ev = new GeoFenceEvent();
        ev.setTime(curr);
        ev.setFenceId(fenceId);
        ev.setOwner(service.owner);
        // Type 1 marks an entry; onGeofenceExit stores 0.
        ev.setType(1);
        ev.save(service);
        // A formatter is built per call because SimpleDateFormat is not thread-safe. It prints the
        // eight-digit date, a space, then the 24-hour time in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        String time = sdf.format(curr);
        Toast.makeText(service, time + " geo fence Id " + fenceId + " trigger",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGeofenceExit(String fenceId) {
        long curr = System.currentTimeMillis();
        GeoFenceEvent ev = new GeoFenceEvent();
        ev.setTime(curr);
        ev.setFenceId(fenceId);
        ev.setOwner(service.owner);
        ev.setType(0);
        ev.save(service);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        String time = sdf.format(curr);
        Toast.makeText(service, time + " geo fence Id " + fenceId + " exit",
                Toast.LENGTH_SHORT).show();
    }

}
