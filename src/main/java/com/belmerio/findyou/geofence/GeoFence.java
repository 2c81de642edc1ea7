package com.belmerio.findyou.geofence;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.belmerio.androidUtils.db.DbEntity;
import com.belmerio.androidUtils.db.DbHelper;
import com.belmerio.androidUtils.db.DbOps;
import com.belmerio.findyou.R;
import com.belmerio.findyou.findme.commandhandler.GeoFenceCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row of the geo_fence table, keyed by _id. The name is unique: new fences are found again by it.
 * Type 1 is a polygon (its points in order), type 2 a circle (its centre point and the radius in
 * metres). The callers use several names for one member: id and fence id (int), name and fence id
 * (String).
 */
public class GeoFence extends GeoFenceInfo implements Parcelable, DbEntity {
    public static final Parcelable.Creator CREATOR = new GeoFenceCreator();

    private transient DbOps dbOps = new DbOps(this);

    public GeoFence() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: id, name, type, radius.
     */
    public GeoFence(Parcel p) {
        setFenceId(p.readInt());
        setFenceName(p.readString());
        setType(p.readInt());
        setRadius(p.readDouble());
    }

    public int getId() { return getFenceId(); }
    public String getName() { return getFenceName(); }
    public void setName(String name) { setFenceName(name); }
    public void setFenceId(String name) { setFenceName(name); }

    // DB I/O ops

    @Override
    public String getTableName() { return "geo_fence"; }
    @Override
    public String getPrimaryKey() { return "_id"; }
    @Override
    public Map<String, Object> getValues() {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("_id", getId());
        values.put("name", getName());
        values.put("type", getType());
        values.put("radius", getRadius());
        return values;
    }

    private void ensureDbOps() { if (dbOps == null) dbOps = new DbOps(this); }
    public boolean save(Context context) { ensureDbOps(); return dbOps.insert(context); }
    public boolean insert(Context context) { return save(context); }
    public boolean update(Context context) { ensureDbOps(); return dbOps.update(context); }
    /**
     * The fence's points go with it (ON DELETE CASCADE).
     */
    public boolean delete(Context context) { ensureDbOps(); return dbOps.delete(context); }

    // query methods

    /**
     * Runs SELECT * FROM geo_fence plus the clause, ordered by _id. Returns an empty list when the
     * context or cursor is null.
     */
    private static List<GeoFence> query(Context ctx, String whereClause, String[] args) {
        List<GeoFence> fences = new ArrayList<GeoFence>();
        if (ctx == null) { return fences; }
        String sql = "SELECT * FROM geo_fence" + (whereClause == null ? "" : " " + whereClause) + " ORDER BY _id";
        Cursor c = DbHelper.query(ctx.getApplicationContext(), sql, args);
        if (c == null) return fences;
        while (c.moveToNext()) {
            GeoFence f = new GeoFence();
            f.setFenceId(c.getInt(c.getColumnIndexOrThrow("_id")));
            f.setName(c.getString(c.getColumnIndexOrThrow("name")));
            f.setType(c.getInt(c.getColumnIndexOrThrow("type")));
            f.setRadius(c.getDouble(c.getColumnIndexOrThrow("radius")));
            fences.add(f);
        }
        c.close();
        return fences;
    }

    public static List<GeoFence> findAll(Context context) {
        return query(context, null, null);
    }

    public static GeoFence findById(Context context, int id) {
        List<GeoFence> fences = query(context, "WHERE _id=?", new String[]{String.valueOf(id)});
        return fences.size() == 0 ? null : fences.get(0);
    }

    public static GeoFence findByName(Context context, String name) {
        if (name == null) return null;
        List<GeoFence> fences = query(context, "WHERE name=?", new String[]{name});
        return fences.size() == 0 ? null : fences.get(0);
    }

    public static GeoFence findByFenceId(Context context, String fenceId) {
        return findByName(context, fenceId);
    }

    public static boolean exists(Context context, String name) {
        return findByName(context, name) != null;
    }

    public static boolean nameExists(Context context, String name) {
        return exists(context, name);
    }

    /**
     * All fence names, in a list the caller may sort.
     */
    public static List<String> getFenceIds(Context context) {
        List<String> names = new ArrayList<String>();
        for (GeoFence f : findAll(context)) {
            names.add(f.getName());
        }
        return names;
    }

    /**
     * The label of the named fence's type, or an empty text when there is no such fence.
     */
    public static CharSequence getTypeText(Context context, String name) {
        GeoFence f = findByName(context, name);
        if (f == null) return "";
        return context.getString(f.getType() == GeoFenceCommand.TYPE_CIRCLE ? R.string.fence_type_circle : R.string.fence_type_polygon);
    }

    public static String getFenceType(Context context, String fenceId) {
        return getTypeText(context, fenceId).toString();
    }

    // Parcelable stuffs

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(getId());
        p.writeString(getName());
        p.writeInt(getType());
        p.writeDouble(getRadius());
    }

    @Override
    public String toString() {
        return "name=" + getName() + ",type=" + getType() + ",radius=" + getRadius();
    }

    /**
     * Compares by toString text. A null argument sorts this entry first.
     */
    @Override
    public int compareTo(Object another) {
        return another == null ? -1 : toString().compareTo(another.toString());
    }
}
