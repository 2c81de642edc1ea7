package com.belmerio.findyou.findme.commandhandler;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.belmerio.findyou.geofence.GeoFenceService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Geo-fence watch: the target phone watches the fence for durationMins and, on the asked entry or
 * exit, replies with its location behind a status;fenceId;times# prefix.
 * Text: FindYou:FENCE;id=5;status=1;mins=60;type=2;radius=150.0;pts=39915000,116404000/1200,-340
 * (points in millionths of a degree, lat,lng: the first absolute, each next one as the difference
 * from the one before; a circle has its centre only).
 */
public class GeoFenceCommand extends Command {
	static final String KIND = "FENCE";
	/** Fence types, as GeoFence stores them. */
	public static final int TYPE_POLYGON = 1;
	public static final int TYPE_CIRCLE = 2;
	/** Requested status: 1 entry, 2 exit. */
	public static final int STATUS_ENTRY = 1;
	public static final int STATUS_EXIT = 2;

	private final int requestGeoFenceId;
	private final int requestStatus;
	private final int durationMins;
	private final int fenceType;
	private final double radius;
	private final List<LatLng> points;

	/**
	 * The points are kept to a millionth of a degree, as the text carries them.
	 */
	public GeoFenceCommand(String address, int requestGeoFenceId, int requestStatus, int durationMins, int fenceType,
			double radius, List<LatLng> points) {
		super(address);
		this.requestGeoFenceId = requestGeoFenceId;
		this.requestStatus = requestStatus;
		this.durationMins = durationMins;
		this.fenceType = fenceType;
		this.radius = radius;
		List<LatLng> pts = new ArrayList<LatLng>();
		if (points != null) {
			for (LatLng p : points) {
				pts.add(new LatLng(toMicro(p.latitude) / 1e6, toMicro(p.longitude) / 1e6));
			}
		}
		this.points = Collections.unmodifiableList(pts);
	}

	public int getRequestGeoFenceId() {
		return requestGeoFenceId;
	}

	public int getRequestStatus() {
		return requestStatus;
	}

	public int getDurationMins() {
		return durationMins;
	}

	public int getFenceType() {
		return fenceType;
	}

	public double getRadius() {
		return radius;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	static long toMicro(double degrees) {
		return Math.round(degrees * 1e6);
	}

	@Override
	public String toText() {
		StringBuilder b = begin(KIND);
		field(b, "id", requestGeoFenceId);
		field(b, "status", requestStatus);
		field(b, "mins", durationMins);
		field(b, "type", fenceType);
		field(b, "radius", radius);
		StringBuilder pts = new StringBuilder();
		long lat = 0, lng = 0;
		for (LatLng p : points) {
			long la = toMicro(p.latitude), ln = toMicro(p.longitude);
			if (pts.length() > 0) {
				pts.append("/");
			}
			pts.append(la - lat).append(",").append(ln - lng);
			lat = la;
			lng = ln;
		}
		field(b, "pts", pts);
		return b.toString();
	}

	/**
	 * In force for durationMins from the given start time.
	 */
	@Override
	public boolean isWithinDuration(long time) {
		return System.currentTimeMillis() < time + durationMins * 60000L;
	}

	/**
	 * Starts GeoFenceService on the fence.
	 */
	@Override
	public void execute(Context context) {
		context.startService(GeoFenceService.newIntent(context, this));
	}
}
