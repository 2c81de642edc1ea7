package com.belmerio.findyou.location;

import com.baidu.mapapi.map.MapStatusUpdate;

/**
 * Recentres the map for moveMapTo.
 */
class MoveToLatLngRunnable extends MoveMapRunnable {

    MoveToLatLngRunnable(YourLocationFragment fragment, MapStatusUpdate update) {
        super(fragment, update);
    }
}
