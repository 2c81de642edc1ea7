/*
 * Sorts tracks newest first by the time parsed from each track's location text.
 */
package com.belmerio.findyou.track;

import com.belmerio.androidUtils.gps.LocationRecord;

import java.util.Comparator;

public class TrackTimeComparator implements Comparator {

    public int compareByTime(Track t1, Track t2) {
        LocationRecord r1 = TrackUtils.toLocation(t1);
        LocationRecord r2 = TrackUtils.toLocation(t2);
        Long v1 = r1.getTime();
        Long v2 = r2.getTime();
        // Compares the second against the first: times 100 and 200 give a positive result, so the
        // track with 200 comes first.
        return v2.compareTo(v1);
    }

    public int compare(Object first, Object second) {
        return compareByTime((Track) first, (Track) second);
    }
}
