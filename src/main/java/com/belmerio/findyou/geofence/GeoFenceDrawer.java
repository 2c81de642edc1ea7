/*
 * Runs on-map capture of a polygon fence. The user picks a sampling interval, which starts
 * GeoFenceCaptureService. While the capturing flag is set, each new location is appended to points
 * and drawn as a draft polyline. Finishing with three or more points turns the capture into a
 * polygon that the setup and name dialogs save through createFence. The points list and the
 * capturing flag are shared by every step, and reset clears both. The app-level initialized mark
 * is cleared while a capture is under way and set again by release.
 */
package com.belmerio.findyou.geofence;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.belmerio.androidUtils.gps.LocationRecord;
import com.belmerio.findyou.FindYouApplication;
import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.commandhandler.GeoFenceCommand;
import com.belmerio.findyou.geofence.capture.CancelListener;
import com.belmerio.findyou.geofence.capture.CaptureConfirmDialog;
import com.belmerio.findyou.geofence.capture.CaptureFenceView;
import com.belmerio.findyou.geofence.capture.CaptureRunningDialog;
import com.belmerio.findyou.geofence.capture.ConfirmAbandonCallback;
import com.belmerio.findyou.geofence.capture.CreateFenceDialog;
import com.belmerio.findyou.geofence.capture.CreateNameCancelListener;
import com.belmerio.findyou.geofence.capture.FinishCallback;
import com.belmerio.findyou.geofence.capture.IntervalListener;
import com.belmerio.findyou.geofence.capture.OkCallback;
import com.belmerio.findyou.geofence.capture.RecaptureCallback;
import com.belmerio.findyou.geofence.capture.StopCallback;

import java.util.ArrayList;
import java.util.List;

public class GeoFenceDrawer {
    final static String TAG = GeoFenceDrawer.class.getSimpleName();

    /**
     * Captured vertices in capture order; createFence stores each one's position in this list as
     * its index, and reset empties it.
     */
    List<LatLng> points;
    Context context;
    BaiduMap map;

    /**
     * Gate for onLocationChanged: set only at the end of startCapture and cleared only by reset,
     * so locations arriving outside that window are ignored.
     */
    private boolean capturing;
    private GeoFenceReadyListener listener;

    public GeoFenceDrawer(Context context, BaiduMap map) {
        super();
        this.context = context;
        this.map = map;
        points = new ArrayList<LatLng>();
    }

    /**
     * Returns null and draws nothing unless the map is non-null and there are at least three
     * points, since two points cannot enclose an area. Stroke width and both colours come from
     * resources.
     */
    public static Overlay drawPolygon(Context context, BaiduMap map, List<LatLng> points) {
        Log.d(TAG, String.valueOf(points));
        Overlay polygon = null;
        if (points != null && map != null && points.size() > 2) {
            polygon = map.addOverlay(new PolygonOptions()
                    .points(points)
                    .stroke(new Stroke(
                            context.getResources().getInteger(R.integer.geometry_line_width),
                            context.getResources().getColor(R.color.geometry_line_color)))
                    .fillColor(context.getResources().getColor(R.color.geometry_fill_color)));

        }
        return polygon;
    }

    /**
     * The running dialog is shown before the service starts, so its finish and stop buttons exist
     * for the whole capture. The interval reaches the service only through the
     * "capture_interval_extra" intent extra.
     */
    private void startCapture(int interval) {
        showFenceConfirmDialog();

        Intent serviceIntent = new Intent(context, GeoFenceCaptureService.class);
        serviceIntent.putExtra("capture_interval_extra", interval);
        context.startService(serviceIntent);

        capturing = true;
    }

    /**
     * Saves a polygon-type fence record, then one point record per captured vertex. It returns
     * false with a toast at the first failed save, whether of the fence or of a point, and stops
     * without touching points already written.
     */
    boolean createFence(String fenceId) {
        GeoFence geoFence = new GeoFence();
        geoFence.setFenceId(fenceId);
        geoFence.setType(GeoFenceCommand.TYPE_POLYGON);
        boolean success = geoFence.save(context);
        if (success) {
            // The stored record is fetched again by fenceId, and its getId() is what links each
            // point row to the fence.
            geoFence = GeoFence.findByFenceId(context, fenceId);
            for (int i = 0, size = points.size(); i < size; i++) {
                LatLng point = points.get(i);
                GeoFencePoint geoFencePoint = new GeoFencePoint();
                geoFencePoint.setLatitude(point.latitude);
                geoFencePoint.setLongitude(point.longitude);
                // The index keeps the capture order of the vertices.
                geoFencePoint.setIndex(i);
                geoFencePoint.setGeoFenceId(geoFence.getId());
                success = geoFencePoint.save(context);
                if (!success) {
                    Toast.makeText(context, R.string.create_fence_failed, Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        } else {
            Toast.makeText(context, R.string.create_fence_failed, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public void setListener(GeoFenceReadyListener listener) {
        this.listener = listener;
    }

    /**
     * Enables the my-location layer and feeds it this fix. Direction comes from the record only
     * for GPS fixes; otherwise the fixed value 100 is used.
     */
    private void showLocation(LocationRecord location, Handler handler) {
        map.setMyLocationEnabled(true);
        map.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null));
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .latitude(location.getLatitude()).longitude(location.getLongitude())
                .direction(location.isGps() ? location.getDirection() : 100)
                .build();
        map.setMyLocationData(locData);

        final LatLng currentPosition = new LatLng(location.getLatitude(), location.getLongitude());
        // The update copies the current map status and changes only its target, so zoom and other
        // settings are kept. It is applied through the handler after 500 ms.
        final MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder(map.getMapStatus()).target(currentPosition).build());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                map.animateMapStatus(update);
            }
        }, 500);
    }

    /**
     * Finish stops the service. With more than two points it replaces the draft drawing with the
     * polygon and moves on to the setup dialog; with fewer it discards the capture, shows a toast
     * and reopens the interval dialog. Stop stops the service and discards everything.
     */
    private void showFenceConfirmDialog() {
        final CaptureRunningDialog runningDialog = new CaptureRunningDialog(context);
        runningDialog.setFinishListener(new FinishCallback() {
            @Override
            public void onFinish() {
                stopCapture();
                Log.d(TAG, "size=" + points.size() + ": " + points.toString());
                if (points.size() > 2) {
                    // Clears the draft polyline and location marker so that only the finished
                    // polygon is shown.
                    map.clear();
                    drawPolygon(context, map, points);

                    showFenceSetupDialog();

                    setAppFenceInactive();
                } else {
                    reset();
                    Toast.makeText(context, R.string.less_point_to_make_fence, Toast.LENGTH_LONG)
                            .show();

                    showIntervalDialog();
                }
            }
        }).setStopListener(new StopCallback() {
            @Override
            public void onStop() {
                stopCapture();
                reset();
                setAppFenceInactive();
            }
        }).show();
    }

    /**
     * OK goes on to naming. Abandon discards points and overlays. Recapture discards them and
     * restarts from the interval dialog.
     */
    final void showFenceSetupDialog() {
        CaptureConfirmDialog dialog = new CaptureConfirmDialog(context);
        dialog.setOkListener(new OkCallback() {
                    @Override
                    public void onOk() {
                        showNameDialog();
                    }
                }).setAbandonListener(new ConfirmAbandonCallback() {
                    @Override
                    public void onAbandon() {
                        reset();
                    }
                })
                .setRecaptureListener(new RecaptureCallback() {
                    @Override
                    public void onRecapture() {
                        reset();
                        showIntervalDialog();
                    }
                })
                .show();
    }

    /**
     * The name dialog stays open until a new name is given and createFence succeeds for it.
     * Cancelling discards the captured points.
     */
    final void showNameDialog() {
        CreateFenceDialog dialog = new CreateFenceDialog(context);
        dialog.setCancelListener(new CreateNameCancelListener() {
                    @Override
                    public void onCreateNameCancelled() {
                        reset();
                    }
                })
            .setValidator(new GeoFenceCreateCallback(this))
            .show();
    }

    /**
     * Only stops the service; the capturing flag and the points are left as they are.
     */
    final void stopCapture() {
        Intent serviceIntent = new Intent(context, GeoFenceCaptureService.class);
        context.stopService(serviceIntent);
    }

    /**
     * The map may be null here, so only the points list and the flag are sure to be cleared.
     */
    final void reset() {
        capturing = false;
        if (map != null) {
            map.clear();
            map.setMyLocationEnabled(false);
        }
        points.clear();
    }

    private void setAppFenceActive() {
        FindYouApplication app = (FindYouApplication) context.getApplicationContext();
        app.markInitialized();
    }

    final void setAppFenceInactive() {
        FindYouApplication app = (FindYouApplication) context.getApplicationContext();
        app.markUninitialized();
    }

    /**
     * Marks the app fence state active, then passes this drawer to the listener's onControllerReady.
     */
    public void release() {
        setAppFenceActive();
        if (listener != null) {
            listener.onControllerReady(this);
        }
    }

    /**
     * Null fixes are dropped, as is any fix while capturing is false. A fix within 1e-6 degrees of
     * an existing point on both axes counts as a duplicate and is dropped. For example,
     * 30.0000004,120.0 against 30.0,120.0 differs by 4e-7 and 0, so it is skipped.
     */
    public void onLocationChanged(LocationRecord location, Handler handler) {
        if (null == location || !capturing) {
            return;
        }

        LatLng currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
        for (LatLng point : points) {
            if (Math.abs(point.latitude - currentLocation.latitude) < 1.0e-06
                    && Math.abs(point.longitude - currentLocation.longitude) < 1.0e-06) {
                return;
            }
        }

        points.add(currentLocation);

        // The whole map is cleared and redrawn on each accepted fix, so the old location marker
        // and shorter polyline do not pile up.
        map.clear();
        showLocation(location, handler);
        // A polyline needs at least two vertices, so the first fix shows only the location marker.
        if (points.size() > 1) {
            PolylineOptions lineOptions = new PolylineOptions()
                    .width(context.getResources().getInteger(R.integer.geometry_line_width))
                    .color(context.getResources().getColor(R.color.draft_line_color))
                    .points(points);
            map.addOverlay(lineOptions);
        }
    }

    /**
     * With no map it only shows a toast and nothing else happens. Otherwise it clears the map and
     * shows the interval picker at the bottom. Choosing an interval starts capture; cancelling
     * discards the capture and marks the app uninitialized.
     */
    public void showIntervalDialog() {
        if (map == null) {
            Toast.makeText(context, R.string.map_not_ready, Toast.LENGTH_SHORT).show();
        } else {
            map.clear();
            map.setMyLocationEnabled(false);

            CaptureFenceView captureFenceView = new CaptureFenceView(context);
            captureFenceView.setIntervalListener(new IntervalListener() {
                @Override
                public void onIntervalSet(int interval) {
                    Log.d(TAG, "interval=" + interval);
                    startCapture(interval);
                }
            }).setCancelListener(new CancelListener() {
                @Override
                public void onCancel() {
                    reset();
                    setAppFenceInactive();
                }
            });
            captureFenceView.setGravity(Gravity.BOTTOM).show();
        }
    }
}
