// Stand-in for the location SDK's geofence: a circle (centre, radius in metres) with an id and a lifetime.
package com.baidu.location;

public class BDGeofence {
	public static final String COORD_TYPE_BD09LL = "bd09ll";

	final String id;
	final double longitude, latitude, radius;
	final long durationMillis;
	final String coordType;

	BDGeofence(Builder b) {
		id = b.id;
		longitude = b.longitude;
		latitude = b.latitude;
		radius = b.radius;
		durationMillis = b.durationMillis;
		coordType = b.coordType;
	}

	public static class Builder {
		private String id;
		private double longitude, latitude, radius;
		private long durationMillis;
		private String coordType;

		public Builder setGeofenceId(String id) {
			this.id = id;
			return this;
		}

		public Builder setCircularRegion(double longitude, double latitude, double radius) {
			this.longitude = longitude;
			this.latitude = latitude;
			this.radius = radius;
			return this;
		}

		/** How long the fence is watched; 0 or less is for ever. */
		public Builder setExpirationDruation(long durationMillis) {
			this.durationMillis = durationMillis;
			return this;
		}

		public Builder setCoordType(String coordType) {
			this.coordType = coordType;
			return this;
		}

		public BDGeofence build() {
			return new BDGeofence(this);
		}
	}
}
