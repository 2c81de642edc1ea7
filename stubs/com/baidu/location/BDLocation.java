// Stand-in for the location SDK's location fix, made from an android.location.Location: the type code tells
// GPS (61) from network (161); a new BDLocation() is an empty fix (type 0, no time). Speed is in km/h; the
// stand-in gives no address, operator or floor.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.location.Location;
import android.location.LocationManager;

public class BDLocation {
	public static final int TypeNone = 0;
	public static final int TypeGpsLocation = 61;
	public static final int TypeCacheLocation = 65;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;

	private int locType = TypeNone;
	private String time;
	private double latitude, longitude, altitude;
	private float radius, speed, direction;
	private int satelliteNumber;
	private boolean hasAltitude, hasRadius, hasSpeed, hasSateNumber;

	public BDLocation() {
	}

	BDLocation(Location l) {
		locType = LocationManager.GPS_PROVIDER.equals(l.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
		time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(l.getTime()));
		latitude = l.getLatitude();
		longitude = l.getLongitude();
		altitude = l.getAltitude();
		hasAltitude = l.hasAltitude();
		radius = l.getAccuracy();
		hasRadius = l.hasAccuracy();
		speed = l.getSpeed() * 3.6f;
		hasSpeed = l.hasSpeed();
		direction = l.getBearing();
		hasSateNumber = l.getExtras() != null && l.getExtras().containsKey("satellites");
		satelliteNumber = hasSateNumber ? l.getExtras().getInt("satellites") : 0;
	}

	public int getLocType() {
		return locType;
	}

	/** "yyyy-MM-dd HH:mm:ss", or null for an empty fix. */
	public String getTime() {
		return time;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getAltitude() {
		return altitude;
	}

	public boolean hasAltitude() {
		return hasAltitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	public boolean hasRadius() {
		return hasRadius;
	}

	/** Speed in km/h. */
	public float getSpeed() {
		return speed;
	}

	public boolean hasSpeed() {
		return hasSpeed;
	}

	public float getDirection() {
		return direction;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public boolean hasSateNumber() {
		return hasSateNumber;
	}

	public boolean hasAddr() {
		return false;
	}

	public String getAddrStr() {
		return null;
	}

	public String getProvince() {
		return null;
	}

	public String getCity() {
		return null;
	}

	public String getCityCode() {
		return null;
	}

	public String getDistrict() {
		return null;
	}

	public String getStreet() {
		return null;
	}

	public String getStreetNumber() {
		return null;
	}

	public String getFloor() {
		return null;
	}

	public int getOperators() {
		return 0;
	}
}
