/*
 * Supplies the average of an entity's CPU statistics as the sort key under "averageCpu", returning
 * null when no CPU data exists so the row counts as n/a.
 */
package com.meldaro.uptime.base.display.report.cpusummary.sorter;

import com.meldaro.uptime.base.display.report.cpusummary.EntityCPUUtilizationInfo;
import com.meldaro.uptime.base.display.report.cpusummary.StatisticPoints;

public class AverageCpuComparator extends EntityCPUUtilizationInfoComparator {
	protected Comparable getValue(EntityCPUUtilizationInfo info) {
		StatisticPoints cpuData = info.getCpuData();
		if(cpuData == null) {
			return null;
		} else {
			return cpuData.getAverage();
		}
	}

    public String getName() {
		return "averageCpu";
	}

}
