/*
 * Hook that FenceDrawer.startDrawing calls after lockApp and before the map is cleared.
 */
package com.belmerio.findyou.geofence;

/**
 * 开始绘制折点时执行。
 */
public interface DrawerStartCallback {

    void onStart(FenceDrawer d);

}
