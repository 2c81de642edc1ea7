/*
 * Frames a fence on the map using four hidden edge markers. showEdgePoints turns the "left",
 * "right", "top" and "bottom" entries of a point map into marker options. addToMap then adds what
 * getOverlayOptions returns, and zoomToSpan fits the view to those markers. showEdgePoints must
 * run before addToMap, because the options are only built there.
 */
package com.belmerio.findyou.geofence;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.belmerio.findyou.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GeoFenceOverlayManager extends OverlayManager {
    private static final String logTag = GeoFenceOverlayManager.class.getSimpleName();

    /**
     * One icon shared by all four markers.
     */
    private BitmapDescriptor edgeIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_edge);

    /**
     * Each stays null until showEdgePoints finds its key.
     */
    private MarkerOptions leftMarker, rightMarker, topMarker, bottomMarker;

    public GeoFenceOverlayManager(BaiduMap map) {
        super(map);
    }

    public void showEdgePoints(Map<String, LatLng> pointMap) {
        // A null map leaves every marker unset.
        if (pointMap == null) {
            Log.d(logTag, "no edge points available");
            return;
        }

        LatLng leftP = pointMap.get("left");
        if (leftP != null) {
            Log.d(logTag, "LEFT: " + leftP.toString());

            // visible(false) keeps the marker hidden while its position still sets the span. The
            // centre anchor puts the middle of the icon on the point.
            leftMarker = new MarkerOptions()
                    .icon(edgeIcon)
                    .position(leftP)
                    .visible(false)
                    .anchor(0.5f, 0.5f);
        }

        LatLng rightP = pointMap.get("right");
        if (rightP != null) {
            Log.d(logTag, "RIGHT: " + rightP.toString());

            rightMarker = new MarkerOptions()
                    .icon(edgeIcon)
                    .position(rightP)
                    .visible(false)
                    .anchor(0.5f, 0.5f);
        }

        LatLng topP = pointMap.get("top");
        if (topP != null) {
            Log.d(logTag, "TOP: " + topP.toString());

            topMarker = new MarkerOptions()
                    .icon(edgeIcon)
                    .position(topP)
                    .visible(false)
                    .anchor(0.5f, 0.5f);
        }

        LatLng bottomP = pointMap.get("bottom");
        if (bottomP != null) {
            Log.d(logTag, "BOTTOM: " + bottomP.toString());

            bottomMarker = new MarkerOptions()
                    .icon(edgeIcon)
                    .position(bottomP)
                    .visible(false)
                    .anchor(0.5f, 0.5f);
        }
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // Lists the markers in left, right, top, bottom order, leaving out any that were never set.
        List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
        if (leftMarker != null) overlays.add(leftMarker);
        if (rightMarker != null) overlays.add(rightMarker);
        if (topMarker != null) overlays.add(topMarker);
        if (bottomMarker != null) overlays.add(bottomMarker);

        return overlays;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false does not consume marker taps.
        return false;
    }
}
