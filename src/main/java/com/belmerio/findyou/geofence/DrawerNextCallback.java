/*
 * Hook that FenceDrawer.waitForNextPoint calls before it prompts for another point.
 */
package com.belmerio.findyou.geofence;

/**
 * 请求下个折点前执行。
 */
public interface DrawerNextCallback {

    void onNext(FenceDrawer d);

}
