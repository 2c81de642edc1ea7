/*
 * Plain holder for one geo-fence event's id, timestamp, name, description and type, read and
 * written through accessors that do no checks.
 */
package com.belmerio.findyou.geofence;

public class GeoFenceEventData {
    private int eventId;
    /**
     * A boxed Long, so it stays null until set. The int fields default to 0, and unboxing an unset
     * timestamp throws NullPointerException.
     */
    private Long timestamp;
    private String name;
    private String description;

    private int type;

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getEventId() {
        return eventId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }
}
