/*
 * A track row that can cross a Parcel, be inserted or deleted through DbOps, and be loaded for one
 * phone number. Track text may carry a config prefix before '#', which setTrack splits into
 * status, geo-fence id and times. equals and compareTo both go through toString, which leaves out
 * the id, so rows with the same content count as equal whatever their ids. The Parcel constructor
 * and writeToParcel must keep the same field order.
 */
package com.belmerio.findyou.track;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.belmerio.androidUtils.db.DbEntity;
import com.belmerio.androidUtils.db.DbHelper;
import com.belmerio.androidUtils.db.DbOps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Track extends TrackRecord implements Parcelable, DbEntity {
    /**
     * Android needs this static CREATOR to rebuild a Track from a Parcel.
     */
    public static final Parcelable.Creator<Track> CREATOR = new TrackCreator();
    /**
     * Bound to this instance; ensureStorage recreates it if null before save or delete.
     */
    private transient DbOps storage = new DbOps(this);

    public Track() {
    }

    /**
     * Reads fields in the order writeToParcel writes them. Status, geo-fence id and times are set
     * after setTrack, so the parcel values replace anything setTrack parsed.
     */
    public Track(Parcel source) {
        super();
        this.setId(source.readInt());
        this.setNumber(source.readString());
        this.setReceivedTime(Long.valueOf(source.readLong()));
        this.setTrack(source.readString());
        boolean[] bArray = new boolean[1];
        source.readBooleanArray(bArray);
        this.setSimple(bArray[0]);
        this.setGeoFenceId(source.readInt());
        this.setStatus(source.readInt());
        this.setTimes(source.readInt());
    }

    private void ensureStorage() {
        if (storage == null) {
            storage = new DbOps(this);
        }
    }

    /**
     * Returns null when ctx is null or the query gives no cursor. Otherwise it returns a list of
     * this number's rows, highest id first, which may be empty.
     */
    public static List<Track> loadAll(Context ctx, String number) {
        List<Track> tracks = null;
        if (ctx != null) {
            ArrayList<Track> loaded = new ArrayList<Track>();
            StringBuilder builder = new StringBuilder();
            // quotes in the number are doubled so it stays a single SQL literal
            builder.append("SELECT * FROM ").append("track")
                    .append(" WHERE ").append("number").append("='")
                    .append(String.valueOf(number).replace("'", "''"))
                    .append("' ORDER BY ").append("_id").append(" DESC");
            Cursor cursor = DbHelper.query(ctx.getApplicationContext(), builder.toString(), null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Track track = new Track();
                    track.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                    track.setNumber(cursor.getString(cursor.getColumnIndexOrThrow("number")));
                    track.setReceivedTime(Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("received_time"))));
                    // setTrack runs before the three columns below, so the stored geo_fence_id,
                    // status and times win over any prefix in the text.
                    track.setTrack(cursor.getString(cursor.getColumnIndexOrThrow("track")));
                    track.setSimple(DbHelper.isPositive(cursor.getInt(cursor.getColumnIndexOrThrow("simple"))));
                    track.setGeoFenceId(cursor.getInt(cursor.getColumnIndexOrThrow("geo_fence_id")));
                    track.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                    track.setTimes(cursor.getInt(cursor.getColumnIndexOrThrow("times")));
                    loaded.add(track);
                }
                cursor.close();
                loaded.trimToSize();
                tracks = loaded;
            }
        }
        return tracks;
    }

    /**
     * Same query and mapping as loadAll, but keeps only rows whose parsed location is in regular
     * format.
     */
    public static List<Track> loadValid(Context ctx, String number) {
        List<Track> tracks = null;
        if (ctx != null) {
            ArrayList<Track> loaded = new ArrayList<Track>();
            StringBuilder builder = new StringBuilder();
            // quotes in the number are doubled so it stays a single SQL literal
            builder.append("SELECT * FROM ").append("track")
                    .append(" WHERE ").append("number").append("='")
                    .append(String.valueOf(number).replace("'", "''"))
                    .append("' ORDER BY ").append("_id").append(" DESC");
            Cursor cursor = DbHelper.query(ctx.getApplicationContext(), builder.toString(), null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Track track = new Track();
                    track.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                    track.setNumber(cursor.getString(cursor.getColumnIndexOrThrow("number")));
                    track.setReceivedTime(Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("received_time"))));
                    track.setTrack(cursor.getString(cursor.getColumnIndexOrThrow("track")));
                    track.setSimple(DbHelper.isPositive(cursor.getInt(cursor.getColumnIndexOrThrow("simple"))));
                    track.setGeoFenceId(cursor.getInt(cursor.getColumnIndexOrThrow("geo_fence_id")));
                    track.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                    track.setTimes(cursor.getInt(cursor.getColumnIndexOrThrow("times")));
                    if (TrackUtils.toLocation(track).isRegularFormat()) {
                        loaded.add(track);
                    }
                }
                cursor.close();
                loaded.trimToSize();
                tracks = loaded;
            }
        }
        return tracks;
    }

    /**
     * Accepts any DbEntity; other types fail the cast with ClassCastException.
     */
    public int compareTo(Object obj) {
        return compareToTrack((DbEntity) obj);
    }

    /**
     * Returns -1 for null; otherwise it compares the toString texts lexicographically. Order
     * therefore follows the number first: "number=123,..." sorts before "number=124,...".
     */
    public int compareToTrack(DbEntity obj) {
        int cmp = -1;
        if (obj != null) {
            String str = this.toString();
            if (str != null) {
                cmp = str.compareTo(obj.toString());
            }
        }
        return cmp;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * True for any Track with the same toString text; ids are not compared.
     */
    public boolean equals(Object o) {
        boolean ret = false;
        if (o != null) {
            ret = o instanceof Track;
            if (ret) {
                ret = o.toString().equals(this.toString());
            }
        }
        return ret;
    }

    /**
     * Column name given as the primary key, matching the _id column read in loadAll.
     */
    public String getPrimaryKey() {
        return "_id";
    }

    /**
     * Column-to-value map using the same column names loadAll reads; simple is put in as a
     * Boolean.
     */
    public Map<String, Object> getValues() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("_id", this.getId());
        map.put("number", this.getNumber());
        map.put("received_time", this.getReceivedTime());
        map.put("track", this.getTrack());
        map.put("simple", this.isSimple());
        map.put("geo_fence_id", this.getGeoFenceId());
        map.put("status", this.getStatus());
        map.put("times", this.getTimes());
        return map;
    }

    public String getTableName() {
        return "track";
    }

    /**
     * storage is checked first because it may be null; the result of the insert is returned as is.
     */
    public boolean save(Context ctx) {
        ensureStorage();
        return storage.insert(ctx);
    }

    /**
     * Null is ignored and keeps the old text. Text with '#' is split: "1;5;3#abc" sets status 1,
     * geo-fence id 5 and times 3 and stores "abc", while "1;5#abc" leaves times unchanged. Text
     * without '#' is stored as given.
     */
    @Override
    public void setTrack(String track) {
        if (track != null) {
            if (!track.contains("#")) {
                super.setTrack(track);
            } else {
                // Only the first two '#' pieces are used.
                String[] strs = track.split("#");
                String config = strs[0];
                String nativeTrack = strs[1];
                String[] configs = config.split(";");
                this.setStatus(Integer.valueOf(configs[0]).intValue());
                this.setGeoFenceId(Integer.valueOf(configs[1]).intValue());
                if (configs.length > 2)
                    this.setTimes(Integer.valueOf(configs[2]).intValue());
                super.setTrack(nativeTrack);
            }
        }
    }

    public boolean delete(Context ctx) {
        ensureStorage();
        return storage.delete(ctx);
    }

    /**
     * The id is left out, and this text drives both equals and compareToTrack.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer(256);
        buf.append("number").append("=").append(this.getNumber()).append(",")
                .append("received_time").append("=").append(this.getReceivedTime()).append(",")
                .append("simple").append("=").append(this.isSimple()).append(",")
                .append("track").append("=").append(this.getTrack()).append(",")
                .append("geo_fence_id").append("=").append(this.getGeoFenceId()).append(",")
                .append("status").append("=").append(this.getStatus()).append(",")
                .append("times").append("=").append(this.getTimes());
        return buf.toString();
    }

    /**
     * Order must match the Parcel constructor. The boolean is written as a one-element array,
     * which readBooleanArray reads back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeString(getNumber());
        dest.writeLong(getReceivedTime());
        dest.writeString(getTrack());
        dest.writeBooleanArray(new boolean[]{isSimple()});
        dest.writeInt(getGeoFenceId());
        dest.writeInt(getStatus());
        dest.writeInt(getTimes());
    }
}
