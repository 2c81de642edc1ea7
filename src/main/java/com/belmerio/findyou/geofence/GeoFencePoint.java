package com.belmerio.findyou.geofence;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.belmerio.androidUtils.db.DbEntity;
import com.belmerio.androidUtils.db.DbHelper;
import com.belmerio.androidUtils.db.DbOps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row of the geo_fence_point table, keyed by _id. The point type is the point's place in its
 * fence: the callers set it as order or index (polygon vertices 0..n-1, a circle's centre 0), and
 * the points are loaded in that order.
 */
public class GeoFencePoint extends GeoFencePointData implements Parcelable, DbEntity {
    public static final Parcelable.Creator CREATOR = new GeoFencePointCreator();

    private transient DbOps dbOps = new DbOps(this);

    public GeoFencePoint() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: id, fence id, type, lat, lng.
     */
    public GeoFencePoint(Parcel p) {
        setPointId(p.readInt());
        setFenceId(p.readInt());
        setPointType(p.readInt());
        setLatitude(p.readDouble());
        setLongitude(p.readDouble());
    }

    public void setGeoFenceId(int fenceId) { setFenceId(fenceId); }
    public void setOrder(int order) { setPointType(order); }
    public void setIndex(int index) { setPointType(index); }

    // DB I/O ops

    @Override
    public String getTableName() { return "geo_fence_point"; }
    @Override
    public String getPrimaryKey() { return "_id"; }
    @Override
    public Map<String, Object> getValues() {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("_id", getPointId());
        values.put("fence_id", getFenceId());
        values.put("point_type", getPointType());
        values.put("latitude", getLatitude());
        values.put("longitude", getLongitude());
        return values;
    }

    private void ensureDbOps() { if (dbOps == null) dbOps = new DbOps(this); }
    public boolean save(Context context) { ensureDbOps(); return dbOps.insert(context); }
    public boolean insert(Context context) { return save(context); }

    /**
     * The points of the fence in their order; an empty list when there are none.
     */
    public static List<LatLng> loadLatLngs(Context context, int fenceId) {
        List<LatLng> points = new ArrayList<LatLng>();
        if (context == null) return points;
        Cursor c = DbHelper.query(context.getApplicationContext(),
                "SELECT latitude, longitude FROM geo_fence_point WHERE fence_id=? ORDER BY point_type, _id",
                new String[]{String.valueOf(fenceId)});
        if (c == null) return points;
        while (c.moveToNext()) {
            points.add(new LatLng(c.getDouble(0), c.getDouble(1)));
        }
        c.close();
        return points;
    }

    public static List<LatLng> loadPoints(Context context, int fenceId) {
        return loadLatLngs(context, fenceId);
    }

    // Parcelable stuffs

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(getPointId());
        p.writeInt(getFenceId());
        p.writeInt(getPointType());
        p.writeDouble(getLatitude());
        p.writeDouble(getLongitude());
    }

    @Override
    public String toString() {
        return "fence_id=" + getFenceId() + ",point_type=" + getPointType() + ",latitude="
                + getLatitude() + ",longitude=" + getLongitude();
    }

    /**
     * Compares by toString text. A null argument sorts this entry first.
     */
    @Override
    public int compareTo(Object another) {
        return another == null ? -1 : toString().compareTo(another.toString());
    }
}
