/*
 * Holds one entity's file-system capacity at a start and an end snapshot, keyed by mount point,
 * and derives growth per mount and in total. Both list setters go through addInfoList, which
 * records each new mount point once in first-seen order. Lookups fall back to a zero entry, so a
 * mount missing from one snapshot reads as all zeros there. getMountpoints applies the threshold
 * and regexp filter to the end snapshot, and the totals sum only the mounts it returns, so
 * threshold and filter must be set before totals are read.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FSCapacityGrowthInfo {

	private String entityName;
	private String entityDescription;
	/**
	 * Mounts from the first list loaded come first, then any new ones from the later list;
	 * getMountpoints returns them in this order.
	 */
	private List<String> mountpoints = new ArrayList<String>();
	private Map<String, FSCapacityInfo> startInfoMap = new TreeMap<String, FSCapacityInfo>();
	private Map<String, FSCapacityInfo> endInfoMap = new TreeMap<String, FSCapacityInfo>();
	/**
	 * Defaults to 0, so until setThreshold is called only mounts whose end percent used is 0 pass
	 * isItemBelowThreshold.
	 */
	private int threshold;

	private String regexpFilter;

	public static final String totalName = "Total";

	public FSCapacityInfo getEndInfo(String mountpoint) {
		return lookupInMap(mountpoint, endInfoMap);
	}

	public void setEndInfoList(List<FSCapacityInfo> infoList) {
		addInfoList(infoList, endInfoMap);
	}

	public FSCapacityInfo getStartInfo(String mountpoint) {
		return lookupInMap(mountpoint, startInfoMap);
	}

	private FSCapacityInfo lookupInMap(String mountpoint,
			Map<String, FSCapacityInfo> map) {
		FSCapacityInfo capacityInfo = map.get(mountpoint);
		// The zero entry is not stored in the map, so each call builds a new one.
		if (capacityInfo == null) {
			capacityInfo = new FSCapacityInfo();
			capacityInfo.setMountpoint(mountpoint);
		}
		return capacityInfo;
	}

	public void setStartInfoList(List<FSCapacityInfo> infoList) {
		addInfoList(infoList, startInfoMap);
	}

	private void addInfoList(List<FSCapacityInfo> infoList,
			Map<String, FSCapacityInfo> map) {
		for (FSCapacityInfo info : infoList) {
			String mountpoint = info.getMountpoint();
			// Entries without a mount point are skipped, such as the placeholder
			// FSCapacitySnapshotLoader returns when there is no sample. With a duplicate mount
			// point, the later entry replaces the earlier one in the map.
			if (mountpoint != null) {
				if (!mountpoints.contains(mountpoint)) {
					mountpoints.add(mountpoint);
				}
				map.put(mountpoint, info);
			}
		}

	}

	public List<String> getMountpoints() {
		// This path returns the internal list itself, not a copy.
		if (threshold == 100 && regexpFilter == null)
			return mountpoints;
		List<String> result = new ArrayList<String>();
		for (String mount : mountpoints) {
			// Both checks use the end snapshot; e.g. with threshold 15, a mount at 10% is kept and
			// one at 20% is dropped.
			FSCapacityInfo endInfoItem = getEndInfo(mount);
			if (isItemBelowThreshold(endInfoItem)
					&& itemPassesFilter(endInfoItem))

				result.add(mount);
		}
		return result;
	}

	// mountpoints matching the filter are excluded
	private boolean itemPassesFilter(FSCapacityInfo infoItem) {
		if (regexpFilter == null)
			return true;
		// Uses the end entry's own mount point, which lookupInMap also sets on a zero entry.
		// An invalid filter makes matches throw, and the mount is excluded.
		String mountpoint = infoItem.getMountpoint();
		try {
			return !mountpoint.matches(regexpFilter);
		} catch (RuntimeException pe) {
			return false;
		}
	}

	private boolean isItemBelowThreshold(FSCapacityInfo infoItem) {
		// Inclusive: a mount exactly at the threshold is kept.
		return infoItem.getPercentUsed() <= threshold;
	}

	public FSCapacityInfo getDelta(String mountpoint) {
		FSCapacityInfo result = new FSCapacityInfo();
		result.setMountpoint(mountpoint);

		FSCapacityInfo startInfo = getStartInfo(mountpoint);
		FSCapacityInfo endInfo = getEndInfo(mountpoint);

		buildDelta(result, startInfo, endInfo);
		return result;

	}

	private void buildDelta(FSCapacityInfo result, FSCapacityInfo startInfo,
			FSCapacityInfo endInfo) {
		// Each field is end minus start and may be negative. Percent is the difference of the two
		// percentages, stored as an override: 4 of 20 (20%) growing to 6 of 30 (20%) gives 0.
		result.setTotalSize(endInfo.getTotalSize() - startInfo.getTotalSize());
		result.setSpaceUsed(endInfo.getSpaceUsed() - startInfo.getSpaceUsed());
		result.setSpaceAvailable(endInfo.getSpaceAvailable()
				- startInfo.getSpaceAvailable());
		result.setOverridePercentUsed(endInfo.getPercentUsed()
				- startInfo.getPercentUsed());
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

	public FSCapacityInfo getStartTotal() {
		FSCapacityInfo result = new FSCapacityInfo();
		result.setMountpoint(totalName);
		for (String mountpoint : getMountpoints()) {
			FSCapacityInfo info = getStartInfo(mountpoint);
			accumulateTotals(result, info);
		}
		return result;
	}

	public FSCapacityInfo getEndTotal() {
		FSCapacityInfo result = new FSCapacityInfo();
		result.setMountpoint(totalName);
		for (String mountpoint : getMountpoints()) {
			FSCapacityInfo info = getEndInfo(mountpoint);
			accumulateTotals(result, info);
		}
		return result;
	}

	private void accumulateTotals(FSCapacityInfo result, FSCapacityInfo info) {
		// The total gets no override, so its percent comes from the summed sizes, e.g. 3 used of
		// 30 gives 10.
		result.setTotalSize(result.getTotalSize() + info.getTotalSize());
		result.setSpaceUsed(result.getSpaceUsed() + info.getSpaceUsed());
		result.setSpaceAvailable(result.getSpaceAvailable()
				+ info.getSpaceAvailable());
	}

	public FSCapacityInfo getDeltaTotal() {
		FSCapacityInfo result = new FSCapacityInfo();
		result.setMountpoint(totalName);

		FSCapacityInfo startInfo = getStartTotal();
		FSCapacityInfo endInfo = getEndTotal();

		buildDelta(result, startInfo, endInfo);
		return result;
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;

	}

	public void setRegexpFilter(String regexpFilter) {
		this.regexpFilter = regexpFilter;

	}

}
