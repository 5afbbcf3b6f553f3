/*
 * Keeps, for each host id, lists of raw samples per stat name and returns their integer mean on
 * request. Writers call addStat, and readers call the getAveraged methods, which all go through
 * getAveragedStat and calculateAverage. ResourceScanItemSaver walks getHostIds and then calls
 * clear to start a fresh interval. Both maps are TreeMaps, so host ids come back in ascending
 * order. addStat is synchronized on the instance, which is the same monitor the saver locks while
 * it reads and clears.
 */
package com.meldaro.uptime.resourcescan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AveragingStatCache {
    /**
     * Maps host id to stat name to samples in arrival order; the inner maps and lists are created
     * lazily on first access.
     */
    private Map<Long, Map<String, List<Long>>> values;

    public AveragingStatCache() {
        values = new TreeMap<Long, Map<String, List<Long>>>();
    }

    public synchronized void addStat(long hostId, String statName, long value) {
        final List<Long> valueList = getValueList(hostId, statName);
        valueList.add(value);
    }

    /**
     * Creates and stores an empty list when the stat is absent, so callers always get a stored
     * list they can append to.
     */
    private List<Long> getValueList(Long hostId, String statName) {
        final Map<String, List<Long>> hostStats = getStatsForHost(hostId);
        List<Long> valueList = hostStats.get(statName);
        if (valueList == null) {
            valueList = new ArrayList<Long>();
            hostStats.put(statName, valueList);
        }
        return valueList;
    }

    private Map<String, List<Long>> getStatsForHost(Long hostId) {
        Map<String, List<Long>> result = values.get(hostId);
        if (result == null) {
            result = new TreeMap<String, List<Long>>();
            values.put(hostId, result);
        }
        return result;
    }

    /**
     * Because it goes through getValueList, asking about an unknown host or stat inserts an empty
     * entry, which then appears in getHostIds and countHosts.
     */
    private long getAveragedStat(long hostId, String statName) {
        List<Long> valueList = getValueList(hostId, statName);
        long total = 0;
        for (Long i : valueList) {
            total += i;
        }
        long statCount = valueList.size();
        return calculateAverage(total, statCount);
    }

    public long getAveragedCpu(Long entityId) {
        return getAveragedStat(entityId, "cpu");
    }
    
    public long getAveragedCpuUsr(Long entityId) {
        return getAveragedStat(entityId, "cpuUsr");
    }
    
    public long getAveragedCpuSys(Long entityId) {
        return getAveragedStat(entityId, "cpuSys");
    }
    
    public long getAveragedCpuWio(Long entityId) {
        return getAveragedStat(entityId, "cpuWio");
    }

    public long getAveragedMemory(Long entityId) {
        return getAveragedStat(entityId, "memory");
    }

    public long getAveragedDiskBusy(Long entityId) {
        return getAveragedStat(entityId, "diskBusy");
    }
    
    public long getAveragedDiskUsage(Long entityId) {
        return getAveragedStat(entityId, "diskUsage");
    }

    public long getTotalDiskCapacity(Long entityId) {
        return getAveragedStat(entityId, "diskCapacity");
    }

    public long getAveragedNetworkIn(Long entityId) {
        return getAveragedStat(entityId, "networkIn");
    }

    public long getAveragedNetworkOut(Long entityId) {
        return getAveragedStat(entityId, "networkOut");
    }

    /**
     * Division truncates toward zero: samples 1 and 4 total 5 over 2, giving 2. No samples yields
     * 0 rather than a division error.
     */
    private long calculateAverage(long total, long statCount) {
        if (statCount == 0) {
            return 0;
        }
        return total / statCount;
    }

    /**
     * Replaces the map instead of emptying it, so a set previously returned by getHostIds still
     * reflects the old contents.
     */
    public void clear() {
        values = new TreeMap<Long, Map<String, List<Long>>>();
    }

    public Set<Long> getHostIds() {
        return values.keySet();
    }

    public int countHosts() {
        return values.size();
    }

}
