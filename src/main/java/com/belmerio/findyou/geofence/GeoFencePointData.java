/*
 * Plain holder for one fence point: its own id, the id of its fence, a point type and its latitude
 * and longitude. The accessors do no checks.
 */
package com.belmerio.findyou.geofence;

public class GeoFencePointData {
    /**
     * Unset ids and type read as 0.
     */
    private int pointId, fenceId, pointType;
    private double longitude, latitude;

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPointId(int pointId) {
        this.pointId = pointId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setFenceId(int fenceId) {
        this.fenceId = fenceId;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public int getPointId() {
        return pointId;
    }

    public int getFenceId() {
        return fenceId;
    }

    public int getPointType() {
        return pointType;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
