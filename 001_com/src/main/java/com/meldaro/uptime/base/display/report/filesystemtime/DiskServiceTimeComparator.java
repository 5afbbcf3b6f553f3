/*
 * Supplies the sort key for a report row from the sortBy value set on the parent comparator. Names
 * are compared case-insensitively by lowercasing them; times compare by their numeric value.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import com.meldaro.uptime.base.display.report.MultiFieldComparator;

public class DiskServiceTimeComparator extends MultiFieldComparator<DiskServiceTime> {

	@Override
	public Comparable getValue(DiskServiceTime object) {
		if("systemName".equals(sortBy)) {
			String displayName = object.getDisplayName();
			if(displayName == null) return displayName;
			return displayName.toLowerCase();
		}
		if ("diskName".equals(sortBy)) {
			String diskName = object.getDiskName();
			if(diskName == null) return diskName;
			return diskName.toLowerCase();
		}
		if("maxTime".equals(sortBy)) return object.getMaxTime();
		if("minTime".equals(sortBy)) return object.getMinTime();
		if("avgTime".equals(sortBy)) return object.getAverageTime();
		if("percentileTime".equals(sortBy)) return object.getPercentileTime();

		// An unrecognised sortBy gives null for every row.
		return null;
	}

}
