/*
 * Keeps running totals of named statistics per host in two separate maps, one for entity stats and
 * one for network device stats, and returns their averages. Both the add and the read paths go
 * through getValueList, which finds or creates the host's inner map and then the stat's
 * RunningTotal, so the first add for a host and stat pair starts a new total. Entity averages come
 * back as long with 0 for no average, while network device averages come back as Double unchanged.
 * Removing a host drops it from both maps at once.
 */
package com.meldaro.uptime.resourcescan;

import com.meldaro.uptime.base.display.report.cpuent.RunningTotal;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AveragingStatCache {

    /**
     * Chooses which of the two outer maps getCacheByType hands back.
     */
    private enum CacheType { ENTITY, NETWORKDEVICE }

	/**
	 * Host id to stat name to RunningTotal for entity stats, which take long values and are read
	 * back as long averages.
	 */
	private final Map<Long, Map<String, RunningTotal>> entityCache = new TreeMap<>();

	/**
	 * Same shape as entityCache but for network device stats, which are added as doubles and read
	 * back as Double.
	 */
	private final Map<Long, Map<String, RunningTotal>> networkDevice = new TreeMap<>();
	
	public synchronized void addEntityStat(long hostId, String statName, long value) {
		RunningTotal valueList = getValueList(hostId, statName, CacheType.ENTITY);
		valueList.addToTotal(value);
	}

    public synchronized void addNetworkDeviceStat(long hostId, String statName, Number total) {
        RunningTotal valueList = getValueList(hostId, statName, CacheType.NETWORKDEVICE);
        // doubleValue is called on the argument, so a null total throws NullPointerException
        // before anything is added.
        valueList.addToTotal(total.doubleValue());
    }

    /**
     * Creates and stores an empty RunningTotal when none exists, so a read of an unknown host or
     * stat also adds entries. Every caller holds the cache's lock, so readers and writers never
     * change the TreeMaps at the same time.
     */
    private RunningTotal getValueList(Long hostId, String statName, CacheType type){
        RunningTotal valueList;
        Map<String, RunningTotal> hostStats = getStatsForHost(hostId, type);
        valueList = hostStats.get(statName);
        if (valueList == null) {
            valueList = new RunningTotal();
            hostStats.put(statName, valueList);
        }
        return valueList;
    }

    private Map<String, RunningTotal> getStatsForHost(Long hostId, CacheType type) {
        Map<Long, Map<String, RunningTotal>> cache = getCacheByType(type);
		Map<String, RunningTotal> result = cache.get(hostId);
		if (result == null) {
			result = new TreeMap<>();
			cache.put(hostId, result);
		}
		return result;
	}

    /**
     * Any type other than ENTITY falls to networkDevice, so a new CacheType constant would share
     * that map.
     */
    private Map<Long, Map<String, RunningTotal>> getCacheByType(CacheType type){
        if(type == CacheType.ENTITY){
            return entityCache;
        } else {
            return networkDevice;
        }
    }

	/**
	 * Synchronized here because the public getAveraged wrappers are not. A null average, as from a
	 * total this very read just created, becomes 0; testEmptyStatIsZero expects this for
	 * diskCapacity, which was never added.
	 */
	private synchronized long getAveragedStatAsLong(long hostId, String statName, CacheType type) {
		RunningTotal runningTotal = getValueList(hostId, statName, type);
		Long average = runningTotal.getAverageAsLong();
		if (average == null)
			return 0;
		return average;
	}

    /**
     * Hands back getAverageAsDouble as is, with no null to zero step like the entity path.
     */
    public synchronized Double getNetworkDeviceStat(long hostId, String statName) {
        RunningTotal runningTotal = getValueList(hostId, statName, CacheType.NETWORKDEVICE);
        return runningTotal.getAverageAsDouble();
    }

	/**
	 * Each wrapper unboxes entityId to long, so a null id throws NullPointerException. The stat
	 * name string must equal the one used in addEntityStat, for example "cpu".
	 */
	public long getAveragedCpu(Long entityId) {
		return getAveragedStatAsLong(entityId, "cpu", CacheType.ENTITY);
	}

	public long getAveragedCpuUsr(Long entityId) {
		return getAveragedStatAsLong(entityId, "cpuUsr", CacheType.ENTITY);
	}

	public long getAveragedCpuSys(Long entityId) {
		return getAveragedStatAsLong(entityId, "cpuSys", CacheType.ENTITY);
	}

	public long getAveragedCpuWio(Long entityId) {
		return getAveragedStatAsLong(entityId, "cpuWio", CacheType.ENTITY);
	}

	public long getAveragedMemory(Long entityId) {
		return getAveragedStatAsLong(entityId, "memory", CacheType.ENTITY);
	}

	public long getAveragedDiskBusy(Long entityId) {
		return getAveragedStatAsLong(entityId, "diskBusy", CacheType.ENTITY);
	}

	public long getAveragedDiskUsage(Long entityId) {
		return getAveragedStatAsLong(entityId, "diskUsage", CacheType.ENTITY);
	}

	/**
	 * Despite the Total name, this reads the same average as the other getters.
	 */
	public long getTotalDiskCapacity(Long entityId) {
		return getAveragedStatAsLong(entityId, "diskCapacity", CacheType.ENTITY);
	}

	public long getAveragedNetworkIn(Long entityId) {
		return getAveragedStatAsLong(entityId, "networkIn", CacheType.ENTITY);
	}

	public long getAveragedNetworkOut(Long entityId) {
		return getAveragedStatAsLong(entityId, "networkOut", CacheType.ENTITY);
	}

	/**
	 * A later read or add for this id creates fresh, empty entries again.
	 */
	public synchronized void remove(Long entityId) {
        entityCache.remove(entityId);
        networkDevice.remove(entityId);
	}

	/**
	 * Returns a copy of the key set, so callers can iterate it after the lock is released.
	 */
	public synchronized Set<Long> getEntityCacheIds() {
		return new HashSet<Long>(entityCache.keySet());
	}

    public synchronized Set<Long> getNetworkDeviceCacheIds() {
        return new HashSet<Long>(networkDevice.keySet());
    }

	/**
	 * Counts only hosts in the entity map, not network device hosts.
	 */
	public int countHosts() {
		return entityCache.size();
	}

}
