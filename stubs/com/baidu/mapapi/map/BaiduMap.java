// Stand-in for the map SDK's map controller: keeps the map's real state (type, status, overlays, my location,
// info window, listeners) and calls its listeners; nothing is rendered (see MapView).
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	private static final float MIN_ZOOM = 3;
	private static final float MAX_ZOOM = 19;

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapDoubleClickListener {
		void onMapDoubleClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMyLocationClickListener {
		boolean onMyLocationClick();
	}

	private final MapView view;
	final List<Overlay> overlays = new ArrayList<Overlay>();
	private int mapType = MAP_TYPE_NORMAL;
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12, 0);
	private boolean myLocationEnabled;
	private MyLocationConfiguration myLocationConfiguration;
	private MyLocationData myLocationData;
	InfoWindow infoWindow;
	private OnMapLoadedCallback loadedCallback;
	private OnMapStatusChangeListener statusChangeListener;
	private OnMapClickListener clickListener;
	private OnMapDoubleClickListener doubleClickListener;
	private OnMarkerClickListener markerClickListener;
	private OnMyLocationClickListener myLocationClickListener;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public int getMapType() {
		return mapType;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
		view.showMapType(mapType);
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatusUpdate update) {
		MapStatus old = status;
		MapStatus next = update.applyTo(status, view.getWidth(), view.getHeight());
		status = new MapStatus(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)), next.rotate);
		view.requestLayout();
		if (statusChangeListener != null) {
			statusChangeListener.onMapStatusChangeStart(old);
			statusChangeListener.onMapStatusChange(status);
			statusChangeListener.onMapStatusChangeFinish(status);
		}
	}

	/** As setMapStatus: the placeholder has no frames to animate. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public float getMinZoomLevel() {
		return MIN_ZOOM;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		overlay.map = this;
		overlay.zIndex = options.zIndex;
		overlays.add(overlay);
		return overlay;
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.remove();
		}
		hideInfoWindow();
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		myLocationConfiguration = configuration;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		if (window.view.getParent() == null) {
			view.addView(window.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			view.removeView(infoWindow.view);
			infoWindow = null;
		}
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		loadedCallback = callback;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	public void setOnMapDoubleClickListener(OnMapDoubleClickListener listener) {
		doubleClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
		myLocationClickListener = listener;
	}

	void onLoaded() {
		if (loadedCallback != null) {
			loadedCallback.onMapLoaded();
		}
	}

	/** A tap at a view pixel: the topmost visible marker hit, else my location, else the map point. */
	void onTap(float x, float y, float slop) {
		Marker hit = null;
		for (Overlay overlay : overlays) {
			if (overlay instanceof Marker && ((Marker) overlay).visible && near(((Marker) overlay).getPosition(), x, y, slop)
					&& (hit == null || overlay.zIndex >= hit.zIndex)) {
				hit = (Marker) overlay;
			}
		}
		if (hit != null) {
			if (markerClickListener != null) {
				markerClickListener.onMarkerClick(hit);
			}
		} else if (myLocationEnabled && myLocationData != null
				&& near(new LatLng(myLocationData.latitude, myLocationData.longitude), x, y, slop)) {
			if (myLocationClickListener != null) {
				myLocationClickListener.onMyLocationClick();
			}
		} else if (clickListener != null) {
			clickListener.onMapClick(Projection.fromScreen(status, x, y, view.getWidth(), view.getHeight()));
		}
	}

	/** A double tap at a view pixel: tells the listener and zooms in one level. */
	void onDoubleTap(float x, float y) {
		if (doubleClickListener != null) {
			doubleClickListener.onMapDoubleClick(Projection.fromScreen(status, x, y, view.getWidth(), view.getHeight()));
		}
		setMapStatus(MapStatusUpdateFactory.zoomTo(status.zoom + 1));
	}

	/** The view pixel of a point. */
	float[] toScreen(LatLng point) {
		return Projection.toScreen(status, point, view.getWidth(), view.getHeight());
	}

	private boolean near(LatLng point, float x, float y, float slop) {
		if (point == null) {
			return false;
		}
		float[] p = toScreen(point);
		return Math.abs(p[0] - x) <= slop && Math.abs(p[1] - y) <= slop;
	}
}
