package com.belmerio.findyou.geofence;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.belmerio.androidUtils.db.DbEntity;
import com.belmerio.androidUtils.db.DbOps;

import java.util.HashMap;
import java.util.Map;

/**
 * Row of the geo_fence_event table, keyed by _id: when a fence was entered (type 1) or left
 * (type 0). The callers name the holder's fields as time (timestamp), fence id (name) and owner
 * (description).
 */
public class GeoFenceEvent extends GeoFenceEventData implements Parcelable, DbEntity {
    public static final Parcelable.Creator CREATOR = new GeoFenceEventCreator();

    private transient DbOps dbOps = new DbOps(this);

    public GeoFenceEvent() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: id, time, fence id, owner, type.
     */
    public GeoFenceEvent(Parcel p) {
        setEventId(p.readInt());
        setTimestamp(p.readLong());
        setName(p.readString());
        setDescription(p.readString());
        setType(p.readInt());
    }

    public void setTime(long time) { setTimestamp(time); }
    public void setFenceId(String fenceId) { setName(fenceId); }
    public void setOwner(String owner) { setDescription(owner); }

    // DB I/O ops

    @Override
    public String getTableName() { return "geo_fence_event"; }
    @Override
    public String getPrimaryKey() { return "_id"; }
    @Override
    public Map<String, Object> getValues() {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("_id", getEventId());
        values.put("time", getTimestamp());
        values.put("fence_id", getName());
        values.put("owner", getDescription());
        values.put("type", getType());
        return values;
    }

    public boolean save(Context context) {
        if (dbOps == null) dbOps = new DbOps(this);
        return dbOps.insert(context);
    }

    // Parcelable stuffs

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(getEventId());
        p.writeLong(getTimestamp() == null ? 0L : getTimestamp());
        p.writeString(getName());
        p.writeString(getDescription());
        p.writeInt(getType());
    }

    @Override
    public String toString() {
        return "time=" + getTimestamp() + ",fence_id=" + getName() + ",owner=" + getDescription()
                + ",type=" + getType();
    }

    /**
     * Compares by toString text. A null argument sorts this entry first.
     */
    @Override
    public int compareTo(Object another) {
        return another == null ? -1 : toString().compareTo(another.toString());
    }
}
