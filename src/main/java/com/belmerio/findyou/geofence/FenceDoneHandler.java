package com.belmerio.findyou.geofence;

import com.belmerio.findyou.geofence.capture.AbandonListener;

/**
 * 放弃所选电子围栏。
 */
class FenceDoneHandler implements AbandonListener {

    final FenceMapController controller;

    FenceDoneHandler(FenceMapController c) {
        controller = c;
    }

    @Override
    public void onAbandon() {
        // The selected fence is abandoned before the view ends, and then the dialog reference is
        // dropped.
        controller.abandonSelectedFence();
        controller.endFenceView();
        controller.fenceListDialog = null;
    }

}
