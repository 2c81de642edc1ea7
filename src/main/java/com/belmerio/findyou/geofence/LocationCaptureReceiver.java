/*
 * Turns fence_location_captured broadcasts into callbacks: the serialized LocationRecord extra is
 * logged and handed to the listener set with setListener.
 */
package com.belmerio.findyou.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belmerio.androidUtils.gps.LocationRecord;

/**
 * 用于接收手机当前位置的变更。
 *
 * @see android.content.BroadcastReceiver
 *
 */
public class LocationCaptureReceiver extends BroadcastReceiver {

  private static final String tag = LocationCaptureReceiver.class.getSimpleName();

  private LocationCaptureCallback listener;

  public void setListener(LocationCaptureCallback l) {
    listener = l;
  }

  @Override
  public void onReceive(Context context, Intent i) {
    Log.d(tag, "onReceive");
    // Other actions are ignored. A null record, or no listener, drops the location after logging.
    if ("fence_location_captured".equals(i.getAction())) {
      // The cast throws if the extra holds another Serializable type.
      LocationRecord loc = (LocationRecord) i.getSerializableExtra("trues_location_extra");
      if (loc == null) {
        Log.d(tag, "received location null");
      } else {
        Log.d(tag, loc.toCompactString());
        if (listener != null) {
          listener.onLocationCaptured(loc);
        }
      }
    }
  }

}
