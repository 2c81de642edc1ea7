/*
 * Helpers that turn tracks into parsed locations and map points, load tracks from SMS for a phone
 * number, and pick a background for a location provider. toLocation is the shared parser: the
 * comparator, both valid-list filters, toLatLng and getTimeMillis go through it. Tracks flagged
 * simple, as both SMS loaders set, use the formatted parser; others use the LocationRecord
 * constructor.
 */
package com.belmerio.findyou.track;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.belmerio.androidUtils.gps.LocationRecord;
import com.belmerio.androidUtils.sms.SmsQuery;
import com.belmerio.findyou.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrackUtils {
    private static final String TAG = TrackUtils.class.getSimpleName();

    /**
     * Returns null for a null track or blank text. Simple tracks go through parseFormatted and
     * others through the String constructor.
     */
    public final static LocationRecord toLocation(Track track) {
        LocationRecord locationRecord = null;
        if (track != null) {
            String str = track.getTrack();
            if (str != null && str.trim().length() != 0) {
                if (track.isSimple()) {
                    locationRecord = new LocationRecord();
                    locationRecord.parseFormatted(str);
                } else {
                    locationRecord = new LocationRecord(str);
                }
            }
        }
        return locationRecord;
    }

    /**
     * Reads messages from number via SmsQuery with 1 and keeps bodies that start with FindMe and
     * carry text after it. It cuts off the prefix plus one separator character, so "FindMe:abc"
     * gives "abc", while "FindMe" and "FindMe:" are skipped. Returns null for a null ctx or a
     * blank number.
     */
    public final static List<Track> loadSmsTracks(Context ctx, String number) {
        List<Track> tracks = null;
        if (ctx != null && number != null && number.trim().length() != 0) {
            tracks = new ArrayList<Track>();
            List<Map<String, Object>> list = SmsQuery.querySms(ctx, 1, number);
            String key = "FindMe";
            for (Map<String, Object> data : list) {
                String body = (String) data.get("body");
                if (body.startsWith(key) && body.trim().length() > key.length() + 1) {
                    Track track = new Track();
                    track.setSimple(true);
                    track.setNumber((String) data.get("address"));
                    // Goes through Track.setTrack, so text with '#' after the prefix is first
                    // split into config fields.
                    track.setTrack(body.substring(key.length() + 1));
                    track.setReceivedTime((Long) data.get("date"));
                    tracks.add(track);
                }
            }
        }
        return tracks;
    }

    /**
     * Null in gives null out. Tracks with no location are skipped, so the result can be shorter
     * than the input and indexes need not match.
     */
    public final static List<com.baidu.mapapi.model.LatLng> toLatLngs(List<Track> tracks) {
        List<LatLng> latLngs = null;
        if (tracks != null) {
            Log.d(TAG, "track number: " + tracks.size());
            latLngs = new ArrayList<com.baidu.mapapi.model.LatLng>();
            LatLng p = null;
            for (Track track : tracks) {
                p = toLatLng(track);
                if (p != null) {
                    latLngs.add(p);
                    Log.d(TAG, "point = " + p.latitude + "," + p.longitude);
                } else {
                    Log.d(TAG, "lat lng null");
                }
            }
        } else {
            Log.d(TAG, "track list null");
        }
        return latLngs;
    }

    /**
     * Timeout wins over provider. Otherwise "gps", "network", then any other value, including
     * null, pick one of four colors.
     */
    public final static void setBackgroundColorByProvider(View view, String provider, boolean timeout) {
        if (view != null) {
            view.setBackgroundResource(timeout ? R.color.timeout_bg :
                    "gps".equals(provider) ? R.color.gps_bg :
                            "network".equals(provider) ? R.color.network_bg :
                                    R.color.other_provider_bg);
        }
    }

    /**
     * Null when the track is null or has no location text; either case is logged.
     */
    public final static LatLng toLatLng(Track track) {
        LatLng latLng = null;

        if (track == null) {
            Log.d(TAG, "track null");
        } else {
            LocationRecord locationRecord = toLocation(track);
            if (locationRecord == null) {
                Log.d(TAG, "location null");
            } else {
                latLng = new LatLng(locationRecord.getLatitude(), locationRecord.getLongitude());
            }
        }
        return latLng;
    }

    /**
     * Same reading and prefix rule as loadSmsTracks, but keeps only tracks whose parsed location
     * is in regular format.
     */
    public final static List<Track> loadValidSmsTracks(Context ctx, String number) {
        List<Track> tracks = null;
        if (ctx != null && number != null && number.trim().length() != 0) {
            tracks = new ArrayList<Track>();
            List<Map<String, Object>> list = SmsQuery.querySms(ctx, 1, number);
            String key = "FindMe";
            for (Map<String, Object> data : list) {
                String body = (String) data.get("body");
                if (body.startsWith(key) && body.trim().length() > key.length() + 1) {
                    Track track = new Track();
                    track.setSimple(true);
                    track.setNumber((String) data.get("address"));
                    track.setTrack(body.substring(key.length() + 1));
                    track.setReceivedTime((Long) data.get("date"));
                    if (toLocation(track).isRegularFormat()) {
                        tracks.add(track);
                    }
                }
            }
        }
        return tracks;
    }

    /**
     * Same choice as setBackgroundColorByProvider, but with drawables instead of colors.
     */
    public final static void setBackgroundDrawableByProvider(View view, String provider, boolean timeout) {
        if (view != null) {
            view.setBackgroundResource(timeout ? R.drawable.timeout_bg :
                    "gps".equals(provider) ? R.drawable.gps_bg :
                            "network".equals(provider) ? R.drawable.network_bg :
                                    R.drawable.other_provider_bg);
        }
    }

    /**
     * -1 for a null track, else the time parsed by toLocation.
     */
    public final static long getTimeMillis(Track track) {
        return track == null ? -1 : toLocation(track).getTime();
    }
}
