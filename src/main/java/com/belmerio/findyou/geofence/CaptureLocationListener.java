/*
 * Passes Baidu location fixes on to the capture service. A fix is forwarded only if it is
 * non-null, its radius is under 100, and the LocationRecord built from it reports a regular
 * format.
 */
package com.belmerio.findyou.geofence;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.belmerio.androidUtils.gps.LocationRecord;

/**
 * 实现捕获手机当前位置的具体逻辑。
 * 只处理精度半径小于100米且格式正常的位置。
 */
public class CaptureLocationListener implements BDLocationListener {

  final GeoFenceCaptureService service;

  public CaptureLocationListener(GeoFenceCaptureService gfs) {
    service = gfs;
  }

  @Override
  public void onReceiveLocation(BDLocation loc) {
    // A null fix, or a radius of 100 or more, is dropped without any log line.
    if (loc != null && loc.getRadius() < 100.0f) {
      LocationRecord lr = new LocationRecord(loc);
      Log.d(GeoFenceCaptureService.TAG, lr.toCompactString());
      if (lr.isRegularFormat()) {
        service.onLocationCaptured(lr);
      }
    }
  }

}
