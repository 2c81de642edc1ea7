package com.belmerio.findyou.geofence.capture;

import com.belmerio.findyou.geofence.GeoFence;

/**
 * Receives the dialog, the fence looked up by id, and its row position.
 */
public interface FenceSelectListener {
    /**
     * @param index
     *     position of the selected fence in the list
     */
    void onFenceSelected(FenceListDialog dialog, GeoFence fence, int index);
}
