/*
 * Plain field holder for one track, extended by Track for parcel and database handling. Until set,
 * geoFenceId and status hold -1, times holds 0 and receivedTime is null.
 */
package com.belmerio.findyou.track;

public class TrackRecord {

    private int id;
    private String number;
    private Long receivedTime;
    private String track;
    private boolean simple;
    private int geoFenceId = -1;
    private int status = -1;
    /**
     * Track.setTrack sets this only when the config prefix has a third field, so "1;5#abc" leaves
     * it at its current value.
     */
    private int times;

    public void setId(int id) {
        this.id = id;
    }

    public void setReceivedTime(Long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public void setSimple(boolean simple) {
        this.simple = simple;
    }

    public void setGeoFenceId(int geoFenceId) {
        this.geoFenceId = geoFenceId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getNumber() {
        return number;
    }

    public Long getReceivedTime() {
        return receivedTime;
    }

    public String getTrack() {
        return track;
    }

    public boolean isSimple() {
        return simple;
    }

    public int getGeoFenceId() {
        return geoFenceId;
    }

    public int getStatus() {
        return status;
    }

    public int getTimes() {
        return times;
    }
}
