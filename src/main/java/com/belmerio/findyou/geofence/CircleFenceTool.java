/*
 * Captures a circle fence in two map taps and saves it. startCenterSelection arms center mode. The
 * tap passed to onCenterPicked adds a marker and opens CenterSelectDialog. Choosing next stores
 * the center and arms radius mode. The tap passed to onRadiusPicked takes its distance from the
 * center as the radius, draws a preview circle and opens RadiusDialog. Confirming opens
 * CreateFenceDialog, whose validator saves through createFenceRecord. Each selecting flag lets its
 * pick handler run once per arming. Callback classes in this package update center, circleOverlay
 * and map directly.
 */
package com.belmerio.findyou.geofence;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.commandhandler.GeoFenceCommand;
import com.belmerio.findyou.geofence.capture.CenterSelectDialog;
import com.belmerio.findyou.geofence.capture.CreateFenceDialog;
import com.belmerio.findyou.geofence.capture.RadiusDialog;

public class CircleFenceTool {
    /**
     * Set by the start methods and cleared by the pick handlers, so taps outside an armed step are
     * ignored.
     */
    private boolean selectingCenter, selectingRadius;

    /**
     * Preview circle from the last radius pick. GeoFenceDrawCallback removes it when the user
     * picks again.
     */
    Overlay circleOverlay;

    BaiduMap map;

    Context context;

    /**
     * Set by GeoFenceCenterPicked before radius selection. onRadiusPicked measures the radius from
     * it.
     */
    LatLng center;

    private GeoFenceCenterListener centerListener;
    private GeoFenceRadiusListener radiusListener;

    public CircleFenceTool(Context context, BaiduMap map) {
        this.context = context;
        this.map = map;
    }

    /**
     * Returns null without drawing if the context, map or center is null. The radius is truncated
     * to whole meters, and zIndex 3 keeps the circle above the zIndex 2 center marker.
     */
    public static final Overlay addRadiusCircle(Context context,
                                                BaiduMap map, LatLng center, double radius) {
        if (context == null || map == null || center == null) {
            return null;
        }

        return map.addOverlay(new CircleOptions().center(center).radius((int) radius)
                .stroke(new Stroke(
                        context.getResources().getInteger(R.integer.geometry_line_width),
                        context.getResources().getColor(R.color.geometry_line_color)))
                .fillColor(context.getResources().getColor(R.color.geometry_fill_color))
                .zIndex(3));
    }

    /**
     * The centre anchor puts the middle of the icon on the point rather than its corner.
     */
    public static final Overlay addCenterMarker(BaiduMap map, LatLng center) {
        if (center == null) {
            return null;
        }

        return map.addOverlay(new MarkerOptions().position(center).anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.fence_marker))
                .zIndex(2));
    }

    public static final void drawFenceOverlays(Context context, BaiduMap map,
                                               LatLng center, double radius) {
        addCenterMarker(map, center);
        addRadiusCircle(context, map, center, radius);
    }

    /**
     * Shows the dialog to confirm the picked radius of the geo-fence.
     *
     * @param center The center point of the geo-fence.
     * @param radius The radius of the geo-fence.
     */
    private void confirmFence(LatLng center, double radius) {
        // Three outcomes: confirm goes on to naming, abandon clears the map, and reselect picks
        // the radius again.
        new RadiusDialog(context)
                .setOkListener(new GeoFenceRadiusCallback(this, center, radius))
                .setAbandonListener(new GeoFenceCancelCallback(this))
                .setReselectRadiusListener(new GeoFenceDrawCallback(this))
                .show();
    }

    /**
     * Saves the created circle-type geo-fence.
     *
     * @param name   The name of the new geo-fence.
     * @param center The center point of the geo-fence.
     * @param radius The radius of the geo-fence.
     * @return If there's no error occurred and the new fence can be created successfully.
     */
    final boolean createFenceRecord(String name, LatLng center, double radius) {
        // Stays false unless both the fence row and its center point are inserted.
        boolean ret = false;
        GeoFence fence = new GeoFence();
        fence.setName(name);
        fence.setType(GeoFenceCommand.TYPE_CIRCLE);
        // Truncated to whole meters, so 152.9 is stored as 152.0.
        fence.setRadius((double) (int) radius);
        if (!fence.insert(context)) {
            Toast.makeText(context, R.string.create_fence_failed, Toast.LENGTH_LONG).show();
        } else {
            // The new fence's id is found by looking it up by name. GeoFenceNameCallback checks
            // GeoFence.exists first, so the name is new.
            GeoFence result = GeoFence.findByName(context, name);

            GeoFencePoint point = new GeoFencePoint();
            point.setLatitude(center.latitude);
            point.setLongitude(center.longitude);
            point.setPointType(0);
            point.setFenceId(result.getId());
            if (!point.insert(context)) {
                Toast.makeText(context, R.string.create_fence_failed, Toast.LENGTH_LONG).show();
            } else {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * The validator saves the fence. Cancelling clears the center-selection flag.
     */
    final void saveFenceWithName(LatLng center, double radius) {
        new CreateFenceDialog(context)
                .setValidator(new GeoFenceNameCallback(this, center, radius))
                .setCancelListener(new GeoFenceDismissCallback(this))
                .show();
    }

    private void confirmCenter(LatLng center) {
        new CenterSelectDialog(context)
                .setNextStepListener(new GeoFenceCenterPicked(this, center))
                .setAbandonListener(new GeoFenceClearCallback(this))
                .setReselectCenterListener(new GeoFenceStartCallback(this))
                .show();
    }

    public void onCenterPicked(LatLng center) {
        if (selectingCenter) {
            // Cleared before drawing, so a second tap while the dialog is open is ignored.
            selectingCenter = false;

            addCenterMarker(map, center);
            confirmCenter(center);
        }
    }

    public void setCenterListener(GeoFenceCenterListener centerListener) {
        this.centerListener = centerListener;
    }

    public void setRadiusListener(GeoFenceRadiusListener radiusListener) {
        this.radiusListener = radiusListener;
    }

    public boolean isSelectingCenter() {
        return selectingCenter;
    }

    public void onRadiusPicked(LatLng p) {
        if (selectingRadius) {
            selectingRadius = false;

            // The distance is in meters. A tap 200.6 m away draws a 200 m circle, since
            // addRadiusCircle truncates, and confirmFence gets 200.6, which createFenceRecord
            // stores as 200.0.
            double distance = DistanceUtil.getDistance(center, p);
            circleOverlay = addRadiusCircle(context, map, center, distance);
            confirmFence(center, distance);
        }
    }

    public boolean isSelectingRadius() {
        return selectingRadius;
    }

    /**
     * The listener is told before the mode is armed. Clearing the map removes any earlier capture,
     * and the my-location layer is turned off during capture.
     */
    public void startCenterSelection() {
        if (centerListener != null) {
            centerListener.onCenterChanged(this);
        }

        selectingCenter = true;

        map.clear();
        map.setMyLocationEnabled(false);

        Toast.makeText(context, R.string.pls_position_center, Toast.LENGTH_SHORT).show();
    }

    public void startRadiusSelection() {
        if (radiusListener != null) {
            radiusListener.onRadiusChanged(this);
        }

        // Center mode is turned off so the next tap counts only as a radius pick.
        selectingCenter = false;
        selectingRadius = true;

        Toast.makeText(context, R.string.pls_position_radius, Toast.LENGTH_SHORT).show();
    }

    /**
     * Leaves selectingRadius as it is.
     */
    public void cancelSelection() {
        selectingCenter = false;
    }
}
