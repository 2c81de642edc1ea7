/*
 * Draws a trail on a Baidu map starting at a chosen track. drawTrail loads the target's tracks
 * from SMS or from history depending on the mode, sorts them by time and takes up to ten from the
 * current track on. It then adds a marker for each point except the first and a polyline joining
 * the points. showMarkerInfo maps a tapped marker back to its track through the marker's list
 * position and the saved current index, so it depends on the state left by the last drawTrail.
 * drawTrail does not remove earlier overlays; clear does.
 */
package com.belmerio.findyou.trail;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.belmerio.findyou.R;
import com.belmerio.findyou.track.Track;
import com.belmerio.findyou.track.TrackTimeComparator;
import com.belmerio.findyou.track.TrackUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrailDrawer {
	private static final String TAG = TrailDrawer.class.getSimpleName();
	/**
	 * Mode value that loads tracks from SMS; any other mode loads the stored history.
	 */
	private static final int TRAIL_MODE_SMS = 2;
	
	private Context context;
	private String target;
	private List<Track> tracks;
	private int trailMode;
	private BaiduMap map;
	private Overlay polyline;
	private List<LatLng> points;
	private List<Marker> markers;
	
	// for show info window
	private int currentIndex;
	
	public TrailDrawer(Context context, String target, BaiduMap map) {
		this.context = context;
		this.target = target;
		this.map = map;
	}
	
	/**
	 * Reloads and sorts the tracks, then returns at most ten of them starting at currentTrack, or
	 * null if the tracks are missing or currentTrack is not found. With currentIndex 3 and 8
	 * tracks, endIndex 12 is clamped to 7, and subList(3, 8) holds 5 tracks.
	 */
	private List<Track> selectRecentTracks(Track currentTrack) {
		List<Track> recentTracks = null;
		
		loadTracks();
		
		if(tracks == null) {
			Log.d(TAG, "track list null");
		} else {
			currentIndex = tracks.indexOf(currentTrack);
			if(-1 != currentIndex) {
				Log.d(TAG, "current track index: " + currentIndex);
				recentTracks = new ArrayList<Track>();
				
				int endIndex = currentIndex + 10 - 1;
				if(endIndex > tracks.size() - 1) {
					endIndex = tracks.size() - 1;
				}
				// subList returns a view backed by tracks, not a copy.
				recentTracks = tracks.subList(currentIndex, endIndex + 1);
				Log.d(TAG, "recent track from " + currentIndex + " to " + endIndex + ", size: " + recentTracks.size());
			}
		}
		
		return recentTracks;
	}
	
	/**
	 * Labels the point with the track's time formatted as month-day hour:minute, in an info window
	 * with a y offset of -5.
	 */
	private void showInfoWindow(Track recentTrack, LatLng latLng) {
		if(recentTrack != null) {
			TextView label = new TextView(context);
			label.setTextColor(context.getResources().getColor(R.color.trail_marker_text));
			long time = TrackUtils.getTimeMillis(recentTrack);
			String timeString = new SimpleDateFormat("MM-dd HH:mm").format(time);
			label.setText(timeString);
			InfoWindow infoWindow = new InfoWindow(label, latLng, -5);
			map.showInfoWindow(infoWindow);	
		}
	}
	
	private void loadTracks() {
		if(target != null) {
			switch(trailMode) {
			case TRAIL_MODE_SMS:
				Log.d(TAG, "track from sms");
				tracks = TrackUtils.loadValidSmsTracks(context, target);
				break;
				
			default:
				Log.d(TAG, "track from history");
				tracks = Track.loadValid(context, target);
			}
			if(tracks != null) {
				Collections.sort(tracks, new TrackTimeComparator());
			}
		}
	}
	
	/**
	 * Slot 0 holds null so that marker positions line up with point positions, which leaves the
	 * first point, the current track, without a marker.
	 */
	private void addMarkers() {
		if(points != null) {
			int count = points.size();
			markers = new ArrayList<Marker>();
			for(int i = 0; i < count; i++) {
				if(i == 0) {
					markers.add(null);
				} else {
					OverlayOptions markerOptions = new MarkerOptions()
					.position(points.get(i))
					.icon(BitmapDescriptorFactory.fromResource(R.drawable.fixed_pos))
					.zIndex(9)
					.anchor(0.5f, 0.5f);
					
					Marker marker = (Marker) map.addOverlay(markerOptions);
					markers.add(marker);
				}
			}
		}
	}
	
	/**
	 * Removes the overlays from the map but keeps the references, so it must run before a new
	 * drawTrail replaces them.
	 */
	public void clear() {
		if(polyline != null) {
			polyline.remove();
		}
		
		if(markers != null) {
			for(Marker marker : markers) {
				if(marker != null) {
					marker.remove();
				}
			}
		}
	}
	
	/**
	 * The mode is stored before selecting tracks, because loadTracks reads it.
	 */
	public void drawTrail(int trailMode, Track currentTrack) {
		Log.d(TAG, "draw trail");
		this.trailMode = trailMode;
		List<Track> recentTracks = selectRecentTracks(currentTrack);
		points = TrackUtils.toLatLngs(recentTracks);
		if(points == null) {
			Log.d(TAG, "recent points null");
			polyline = null;
		} else {
			Log.d(TAG, "recent track points " + points.size());
			
			addMarkers();
			
			// A polyline needs at least two points; with a single point nothing is drawn, since
			// its marker slot is null.
			if(points.size() > 1) {
				
				OverlayOptions polylineOptions = new PolylineOptions()
					.width(context.getResources().getInteger(R.integer.trail_line_width))
					.color(context.getResources().getColor(R.color.trail_line_color))
					.points(points);
				polyline = map.addOverlay(polylineOptions);	
			}
		}
	}
	
	/**
	 * Index 0 is skipped because its slot is null; the marker at position i belongs to the track
	 * at currentIndex + i, matching the sublist taken in selectRecentTracks.
	 */
	public void showMarkerInfo(Marker marker) {
		if(marker != null && markers != null) {
			int count = markers.size();
			for(int i = 0; i < count; i++) {
				if(i != 0) {
					if(marker == markers.get(i)) {
						showInfoWindow(tracks.get(currentIndex + i), points.get(i));
					}
				}
			}
		}
	}
	
	/**
	 * Takes effect at the next drawTrail, which reloads the tracks for the target.
	 */
	public void setTarget(String target) {
		this.target = target;
	}
}
