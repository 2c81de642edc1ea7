package com.belmerio.findyou.location;

import android.os.Handler;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

/**
 * Recentres a map 500 ms later, keeping its zoom and rotation.
 */
public class MapAnimator {
    public static void animateTo(Handler handler, final BaiduMap map, LatLng target) {
        final MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(map.getMapStatus())
                .target(target).build());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                map.animateMapStatus(update);
            }
        }, 500);
    }
}
