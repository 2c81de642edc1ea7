/*
 * On picking a fence from the list, starts location updates and keeps the list dialog as
 * fenceLoader. It then clears the map and has the operator show the chosen fence with the dialog
 * and position.
 */
package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.FenceListDialog;
import com.belmerio.findyou.geofence.capture.FenceSelectListener;

/**
 * 通知一个电子围栏被选择了。
 * 记录电子围栏列表对话框，清空地图并显示选中的电子围栏。
 */
class FenceSelectedHandler implements FenceSelectListener {

    final GeoFenceOperator controller;

    FenceSelectedHandler(GeoFenceOperator c) {
        controller = c;
    }

    @Override
    public void onFenceSelected(FenceListDialog dialog, GeoFence fence, int position) {
        controller.startLocationService();
        controller.fenceLoader = dialog;
        controller.map.clear();
        controller.showFence(dialog, fence, position);
    }

}
