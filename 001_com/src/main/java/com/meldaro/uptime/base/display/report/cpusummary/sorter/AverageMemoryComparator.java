/*
 * Supplies the average of an entity's memory statistics as the sort key under "averageMemory",
 * returning null when no memory data exists so the row counts as n/a.
 */
package com.meldaro.uptime.base.display.report.cpusummary.sorter;

import com.meldaro.uptime.base.display.report.cpusummary.EntityCPUUtilizationInfo;
import com.meldaro.uptime.base.display.report.cpusummary.StatisticPoints;

public class AverageMemoryComparator extends EntityCPUUtilizationInfoComparator {
	protected Comparable getValue(EntityCPUUtilizationInfo info) {
		StatisticPoints memoryData = info.getMemoryData();
		if(memoryData == null) {
			return null;
		} else {
			return memoryData.getAverage();
		}
	}

    public String getName() {
		return "averageMemory";
	}

}
