package com.belmerio.findyou.location;

import com.baidu.mapapi.map.MapStatusUpdate;

/**
 * Moves the map to the target's status once the overlays are in place.
 */
class MoveMapRunnable implements Runnable {
    final YourLocationFragment fragment;
    private final MapStatusUpdate update;

    MoveMapRunnable(YourLocationFragment fragment, MapStatusUpdate update) {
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
