/*
 * Supplies the maximum of an entity's memory statistics as the sort key under "maximumMemory",
 * returning null when no memory data exists so the row counts as n/a.
 */
package com.meldaro.uptime.base.display.report.cpusummary.sorter;

import com.meldaro.uptime.base.display.report.cpusummary.EntityCPUUtilizationInfo;
import com.meldaro.uptime.base.display.report.cpusummary.StatisticPoints;

public class MaximumMemoryComparator extends EntityCPUUtilizationInfoComparator {
	protected Comparable getValue(EntityCPUUtilizationInfo info) {
		StatisticPoints memoryData = info.getMemoryData();
		if(memoryData == null) {
			return null;
		} else {
			return memoryData.getMaximum();
		}
	}

    public String getName() {
		return "maximumMemory";
	}

}
