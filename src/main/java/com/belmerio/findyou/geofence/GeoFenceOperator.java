/*
 * Shows stored fences on a Baidu map and starts fence capture by opening a chain of dialogs whose
 * handler objects call back into this controller. start opens the fence list. showFence loads
 * a chosen fence's points, draws it as a polygon or circle, adds hidden edge markers, zooms to
 * them and recentres after a delay, then offers FenceSelectDialog. queryGeoFences opens the
 * capture-type chooser. The collaborators and listeners are kept in package-private fields and set
 * through chaining setters, so classes in this package can reach them.
 */
package com.belmerio.findyou.geofence;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.belmerio.findyou.FindYouApplication;
import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.commandhandler.GeoFenceCommand;
import com.belmerio.findyou.geofence.capture.FenceDetailsDialog;
import com.belmerio.findyou.geofence.capture.FenceListDialog;
import com.belmerio.findyou.geofence.capture.FenceSelectDialog;
import com.belmerio.findyou.geofence.capture.FenceTypeDialog;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GeoFenceOperator {
    /**
     * Number the command goes to, passed on to FenceDetailsDialog whenever queryFence opens it.
     */
    private String target;

    Context context;

    GeoFenceDrawer controller;

    FenceDrawer stateListener;

    FenceListDialog fenceLoader;

    CircleFenceTool drawer;

    BaiduMap map;

    DrawerNextCallback doneListener;

    DrawerStartCallback cancelListener;

    GeoFenceReadyListener fenceListener;

    GeoFenceCenterListener centerListener;

    GeoFenceRadiusListener radiusListener;

    public GeoFenceOperator(Context context, BaiduMap map, String target) {
        this.context = context;
        this.map = map;
        this.target = target;
    }

    /**
     * Opens the details dialog for fence id. Its reselect choice is handled by ReselectHandler on
     * this controller.
     */
    void queryFence(int id) {
        new FenceDetailsDialog(context, target, id)
                .setFenceIdListener(new ReselectHandler(this))
                .show();
    }

    private void centerMapOn(LatLng center) {
        // The builder starts from the current map status and changes only the target, so zoom and
        // rotation are kept.
        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder(map.getMapStatus())
                .target(center).build());

        // Apply the map status update after a short delay.
        new Handler().postDelayed(new MapAnimateRunnable(this, status), 500L);
    }

    /**
     * The OK handler gets the fence id. The abandon and reselect handlers act on this controller.
     */
    private void startDrawing(FenceListDialog dialog, int id) {
        new FenceSelectDialog(context)
                .setOkListener(new FenceIndexHandler(this, id))
                .setAbandonListener(new FenceDoneHandler(this))
                .setReselectListener(new FenceResetHandler(this))
                .show();
    }

    /**
     * Does nothing when the dialog or fence is null or the fence has no stored points. Type 1
     * (polygon) needs at least 3 points. Type 2 (circle) needs exactly one point, its center, and
     * takes the radius from the fence.
     */
    final void showFence(FenceListDialog dialog, GeoFence result, int id) {
        if (dialog == null || result == null) {
            return;
        }

        LatLng center = null;
        Map<String, LatLng> edgePoints = null;

        GeoFenceOverlayManager overlayManager = new GeoFenceOverlayManager(map);

        int type = result.getType();
        List<LatLng> points = GeoFencePoint.loadLatLngs(context, result.getId());
        if (points == null || points.size() == 0) {
            return;
        }

        // With 2 or fewer points only a toast is shown, but edge points are still computed from
        // the points that exist.
        if (GeoFenceCommand.TYPE_POLYGON == type) {
            if (points.size() <= 2) {
                Toast.makeText(context, R.string.invalid_fence, Toast.LENGTH_LONG).show();
            } else {
                // First clear all overlays on the map.
                map.clear();
                // Drawn after map.clear, so overlays from any earlier fence are gone.
                GeoFenceDrawer.drawPolygon(context, map, points);

                // Center the map to the first point.
                centerMapOn(points.get(0));

                startDrawing(dialog, result.getId());
            }

            // Find out the edge points of the geo-fence.
            edgePoints = GeoBoundsUtil.getBoundingPoints(points);

            // The center is the middle of the box spanning the four edge points. For example, left
            // at longitude 116.1 and right at 116.5 give a center longitude of 116.3.
            Collection<LatLng> list = edgePoints.values();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : list) {
                builder.include(point);
            }

            LatLngBounds bounds = builder.build();
            center = bounds.getCenter();
        } else if (GeoFenceCommand.TYPE_CIRCLE == type) {
            // Any count other than one shows a toast. edgePoints then stays null, so nothing is
            // framed.
            if (points.size() != 1) {
                Toast.makeText(context, R.string.invalid_fence, Toast.LENGTH_LONG).show();
            } else {
                LatLng p = points.get(0);
                center = p;
                CircleFenceTool.addCenterMarker(map, p);
                CircleFenceTool.addRadiusCircle(context, map, p, result.getRadius());

                // Center the map on the geo-fence.
                centerMapOn(p);

                startDrawing(dialog, result.getId());

                // Square box around the center with the fence radius, used to frame the circle.
                edgePoints = GeoBoundsUtil.getSquareBounds(p, result.getRadius());
            }
        }

        // edgePoints is null for an invalid circle or for a type other than 1 or 2, and then the
        // map view is not changed.
        if (edgePoints != null) {
            overlayManager.showEdgePoints(edgePoints);
            overlayManager.addToMap();
            overlayManager.zoomToSpan();

            // centerMapOn reads the map status now, after zoomToSpan, and applies the new target
            // 500 ms later. The final view keeps the span's zoom but is centred on the fence.
            if (center != null) {
                centerMapOn(center);
            }
        }
    }

    /**
     * The circle choice goes to EditStartHandler, polygon to DrawStartHandler and capture to
     * ShowPointsHandler.
     */
    final void queryGeoFences() {
        new FenceTypeDialog(context, map)
                .setCircleListener(new EditStartHandler(this))
                .setPolygonListener(new DrawStartHandler(this))
                .setCaptureListener(new ShowPointsHandler(this))
                .show();
    }

    /**
     * Removes every overlay, then dismisses the list dialog if fenceLoader is set.
     */
    final void clearMap() {
        map.clear();

        if (fenceLoader != null) {
            fenceLoader.dismiss();
        }
    }

    /**
     * Only flips the application's initialized flag. No service is started in this method.
     */
    final void startLocationService() {
        ((FindYouApplication) context.getApplicationContext()).markInitialized();
    }

    final void stopLocationService() {
        ((FindYouApplication) context.getApplicationContext()).markUninitialized();
    }

    /**
     * Each setter returns this so the listeners can be chained.
     */
    public GeoFenceOperator setSearchCallback(GeoFenceReadyListener fenceListener) {
        this.fenceListener = fenceListener;
        return this;
    }

    public GeoFenceOperator setCircleCallback(GeoFenceCenterListener centerListener) {
        this.centerListener = centerListener;
        return this;
    }

    public GeoFenceOperator setDeleteCallback(GeoFenceRadiusListener radiusListener) {
        this.radiusListener = radiusListener;
        return this;
    }

    public GeoFenceOperator setPolygonCallback(DrawerStartCallback cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public GeoFenceOperator setDrawCallback(DrawerNextCallback doneListener) {
        this.doneListener = doneListener;
        return this;
    }

    public GeoFenceDrawer getFenceLocator() {
        return controller;
    }

    public void setDrawer(CircleFenceTool drawer) {
        this.drawer = drawer;
    }

    public void setStateListener(FenceDrawer stateListener) {
        this.stateListener = stateListener;
    }

    public void setController(GeoFenceDrawer controller) {
        this.controller = controller;
    }

    public CircleFenceTool getCircleFenceTool() {
        return drawer;
    }

    public FenceDrawer getFenceDrawer() {
        return stateListener;
    }

    public void start() {
        new FenceListDialog(context)
                .setNewFenceListener(new MapStateHandler(this))
                .setItemSelectListener(new FenceSelectedHandler(this))
                .show();
    }

    /**
     * Clears only the drawer's center-selection flag. It does nothing when no drawer is set.
     */
    public void release() {
        if (drawer != null) {
            drawer.cancelSelection();
        }
    }
}
