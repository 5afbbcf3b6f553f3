/*
 * Collects a start and an end capacity sample per storage name for one entity and reports per-name
 * and summed growth between them. Names are recorded in first-seen order across both setter calls.
 * getNames narrows them by the end sample's percent used and by a regexp that excludes matches,
 * and the delta and total methods work from that list. A name with no sample on one side reads as
 * an all-zero CapacityInfo, so missing data gives zeros, not null. Threshold defaults to 0.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FSCapacityGrowthInfo implements Comparable<FSCapacityGrowthInfo>  {

    private String entityName;
    private String entityDescription;
    private final List<String> storageNames
        = new ArrayList<String>();
    private final Map<String, CapacityInfo> startInfoMap
        = new TreeMap<String, CapacityInfo>();
    private final Map<String, CapacityInfo> endInfoMap
        = new TreeMap<String, CapacityInfo>();
    private int threshold;
    private String regexpFilter;
    public static final String totalName = "Total";

    public CapacityInfo getEndInfo(String name) {
        return lookupInMap(name, endInfoMap);
    }

    public void setEndInfoList(List<CapacityInfo> infoList) {
        addInfoList(infoList, endInfoMap);
    }

    public CapacityInfo getStartCapacity(String name) {
        return lookupInMap(name, startInfoMap);
    }

    /**
     * A missing name gets a fresh zero-valued CapacityInfo that is not stored, so repeated lookups
     * return different objects.
     */
    private CapacityInfo lookupInMap(String name,
            Map<String, CapacityInfo> map) {
        CapacityInfo capacityInfo = map.get(name);
        if (capacityInfo == null) {
            capacityInfo = new CapacityInfo();
            capacityInfo.setName(name);
        }
        return capacityInfo;
    }

    public void setStartInfoList(List<CapacityInfo> infoList) {
        addInfoList(infoList, startInfoMap);
    }

    /**
     * Null names are skipped. A repeated name replaces the earlier entry in the map but stays
     * listed once, in its first position.
     */
    private void addInfoList(List<CapacityInfo> infoList,
            Map<String, CapacityInfo> map) {
        for (CapacityInfo info: infoList) {
            String name = info.getName();
            if(name != null) {
                if (!storageNames.contains(name)) {
                    storageNames.add(name);
                }
                map.put(name, info);
            }
        }
    }

    public List<String> getNames() {
        if ( (threshold == 100)
            && (regexpFilter == null) ) {
            // Returns the internal list itself, so a caller that changes it changes this object's
            // names.
            return storageNames;
        } else {
            List<String> result = new ArrayList<String>();
            for (String name: storageNames) {
                final CapacityInfo endInfoItem = getEndInfo(name);
                // Both checks use the end sample. A name with no end sample reads 0 percent and
                // passes any threshold of 0 or more.
                if (isItemBelowThreshold(endInfoItem)
                        && itemPassesFilter(endInfoItem)) {
                    result.add(name);
                }
            }
            return result;
        }
    }

    private boolean itemPassesFilter(CapacityInfo infoItem) {
        if ( regexpFilter == null ) {
            return true;
        }
        String mountpoint = infoItem.getName();
        try{
            // String.matches tests the whole name, and a match excludes it. An invalid pattern
            // throws PatternSyntaxException, which is caught here, so every name is dropped.
            return !mountpoint.matches(regexpFilter);
        }catch(RuntimeException pe){
            return false;
        }
    }

    private boolean isItemBelowThreshold(CapacityInfo infoItem) {
        // The test is inclusive: with threshold 15, a sample at 15 percent is kept and one at 16
        // is not.
        return infoItem.getPercentUsed() <= threshold;
    }


    public CapacityInfo getDelta(String name) {
        CapacityInfo result = new CapacityInfo();
        result.setName(name);

        CapacityInfo startInfo = getStartCapacity(name);
        CapacityInfo endInfo = getEndInfo(name);
        buildDelta(result, startInfo, endInfo);
        return result;
    }

    private void buildDelta(CapacityInfo result, CapacityInfo startInfo,
            CapacityInfo endInfo) {
        result.setTotalSize(endInfo.getTotalSize() - startInfo.getTotalSize());
        result.setSpaceUsed(endInfo.getSpaceUsed() - startInfo.getSpaceUsed());
        result.setSpaceAvailable(endInfo.getSpaceAvailable() - startInfo.getSpaceAvailable());
        // The percent delta is stored as an override, so it reports the difference of the two
        // percentages rather than a percent recomputed from the size deltas. For example, 40 at
        // end and 25 at start gives 15.
        result.setOverridePercentUsed(endInfo.getPercentUsed() - startInfo.getPercentUsed());
    }

    public String getEntityName() {
        return entityName;
    }

    public String getEntityDescription() {
        return entityDescription;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    public void setEntityDescription(String entityDescription) {
        this.entityDescription = entityDescription;
    }

    public CapacityInfo getStartTotal() {
        CapacityInfo result = new CapacityInfo();
        result.setName(totalName);

        // Only names that pass getNames are summed, and that filter looks at the end samples even
        // for the start total.
        for (String name: getNames()) {
            accumulateTotals(result, getStartCapacity(name) );
        }
        return result;
    }

    public CapacityInfo getEndTotal() {
        CapacityInfo result = new CapacityInfo();
        result.setName(totalName);

        for (String name: getNames()) {
            accumulateTotals(result, getEndInfo(name));
        }
        return result;
    }

    /**
     * No override is copied, so the total's percent comes from the summed sizes.
     */
    private void accumulateTotals(CapacityInfo result, CapacityInfo info) {
        result.setTotalSize(result.getTotalSize() + info.getTotalSize());
        result.setSpaceUsed(result.getSpaceUsed() + info.getSpaceUsed());
        result.setSpaceAvailable(result.getSpaceAvailable() + info.getSpaceAvailable());
    }


    public CapacityInfo getDeltaTotal() {
        CapacityInfo result = new CapacityInfo();
        result.setName(totalName);
        CapacityInfo startInfo = getStartTotal();
        CapacityInfo endInfo = getEndTotal();
        buildDelta(result, startInfo, endInfo);
        return result;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setRegexpFilter(String regexpFilter) {
        this.regexpFilter = regexpFilter;
    }

    @Override
    public int compareTo(FSCapacityGrowthInfo o) {
        // Orders by entity name, so both objects need a non-null entityName.
        return entityName.compareTo(o.getEntityName());
    }


}
