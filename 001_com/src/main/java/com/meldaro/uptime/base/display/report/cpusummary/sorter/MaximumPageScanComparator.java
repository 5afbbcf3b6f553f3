/*
 * Supplies the maximum of an entity's page-scan statistics as the sort key under
 * "maximumPageScan", returning null when no page-scan data exists so the row counts as n/a.
 */
package com.meldaro.uptime.base.display.report.cpusummary.sorter;

import com.meldaro.uptime.base.display.report.cpusummary.EntityCPUUtilizationInfo;
import com.meldaro.uptime.base.display.report.cpusummary.StatisticPoints;

public class MaximumPageScanComparator extends EntityCPUUtilizationInfoComparator {
	protected Comparable getValue(EntityCPUUtilizationInfo info) {
		StatisticPoints cpuData = info.getPageScanData();
		if(cpuData == null) {
			return null;
		} else {
			return cpuData.getMaximum();
		}
	}

	public String getName() {
		return "maximumPageScan";
	}

}
