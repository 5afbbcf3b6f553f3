package com.meldaro.uptime.base.display.report.fscapgrowth;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * This class figures out the start info and end info for each mount point
 * which,  for the range period is:
 *  The last available items and the earliest available items.
 * 
 * TODO: There's a minor perf improvement to be had here.
 * The lists that are getting passed in are sorted by time.  So we can
 * get either the first or last half of the list to guarantee that we get
 * all of our start or end elements. 
 *
 */
public class CapacityInfoRangeProcessor {

    private final Map<String, CapacityInfo> startInfoMap = new TreeMap<String, CapacityInfo>();
    private final Map<String, CapacityInfo> endInfoMap = new TreeMap<String, CapacityInfo>();

    /**
     * Each entry is compared only with entries of the same name, so samples for different mount
     * points never replace each other.
     */
    public CapacityInfoRangeProcessor(List<CapacityInfo> source) {
        for (CapacityInfo capacityInfo : source) {
            // An entry whose timestamp ties the stored one is not taken, so among equal timestamps
            // the first one seen stays as both start and end.
            if (isEarlierThanInfoMap(capacityInfo)) {
                startInfoMap.put(capacityInfo.getName(), capacityInfo);
            }
            if (isLaterThanInfoMap(capacityInfo)) {
                endInfoMap.put(capacityInfo.getName(), capacityInfo);
            }
        }
    }

    public List<CapacityInfo> getStartInfoList() {
        // Both lists come out ordered by name, because the maps are TreeMaps, and not in the order
        // of the source.
        return new ArrayList<CapacityInfo>(startInfoMap.values());
    }

    public List<CapacityInfo> getEndInfoList() {
        return new ArrayList<CapacityInfo>(endInfoMap.values());
    }

    private boolean isLaterThanInfoMap(CapacityInfo challenge) {
        String challengeName = challenge.getName();
        Timestamp challengeTimestamp = challenge.getTimeStamp();
        CapacityInfo latestSeenEntry = endInfoMap.get(challengeName);
        // A null timestamp on the challenger throws NullPointerException once an entry with the
        // same name has been stored.
        return isEmpty(latestSeenEntry) || 
            (challengeTimestamp.after(latestSeenEntry.getTimeStamp()));
    }

    private boolean isEarlierThanInfoMap(CapacityInfo challenge) {
        String challengeName = challenge.getName();
        Timestamp challengeTimestamp = challenge.getTimeStamp();
        CapacityInfo earliestSeenEntry = startInfoMap.get(challengeName);
        return isEmpty(earliestSeenEntry) ||
            (challengeTimestamp.before(earliestSeenEntry.getTimeStamp()));
    }

    private boolean isEmpty(CapacityInfo earliestSeenEntry) {
        return earliestSeenEntry == null;
    }

}
