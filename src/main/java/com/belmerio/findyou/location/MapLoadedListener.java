package com.belmerio.findyou.location;

import com.baidu.mapapi.map.BaiduMap;

/**
 * Marks the map loaded, then refreshes, so the marker, fence and trail are drawn on it.
 */
class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
    final YourLocationFragment fragment;

    MapLoadedListener(YourLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapLoaded() {
        fragment.mapLoadSucceeded = true;
        if (fragment.getActivity() != null) {
            fragment.refresh();
        }
    }
}
