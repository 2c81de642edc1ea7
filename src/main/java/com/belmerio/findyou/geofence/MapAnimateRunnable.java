/*
 * When run, applies the stored MapStatusUpdate to the operator's map as an animation on the thread
 * that runs it.
 */
package com.belmerio.findyou.geofence;

import com.baidu.mapapi.map.MapStatusUpdate;

/**
 * 以动画形式更新地图状态。
 */
class MapAnimateRunnable implements Runnable {

    final GeoFenceOperator controller;

    private final MapStatusUpdate update;

    /**
     * 以转化状态构造。
     *
     * @param c 封装百度地图实例
     * @param us 转化状态
     */
    MapAnimateRunnable(GeoFenceOperator c, MapStatusUpdate us) {
        controller = c;
        update = us;
    }

    @Override
    public void run() {
        controller.map.animateMapStatus(update);
    }

}
