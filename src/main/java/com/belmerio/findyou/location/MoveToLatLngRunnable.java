package com.belmerio.findyou.location;

import com.baidu.mapapi.map.MapStatusUpdate;

/**
 * Recentres the map for moveMapTo.
 */
class MoveToLatLngRunnable implements Runnable {
    final YourLocationFragment fragment;
    private final MapStatusUpdate update;

    MoveToLatLngRunnable(YourLocationFragment fragment, MapStatusUpdate update) {
        this.fragment = fragment;
        this.update = update;
    }

    @Override
    public void run() {
        if (fragment.baiduMap != null) {
            fragment.baiduMap.animateMapStatus(update);
        }
    }
}
