package com.belmerio.findyou.location;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

/**
 * Enables the zoom buttons only while a further step is possible.
 */
class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
    final YourLocationFragment fragment;

    MapStatusChangeListener(YourLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        BaiduMap map = fragment.baiduMap;
        if (map != null && status != null) {
            fragment.zoomInButton.setEnabled(status.zoom < map.getMaxZoomLevel());
            fragment.zoomOutButton.setEnabled(status.zoom > map.getMinZoomLevel());
        }
    }
}
