/*
 * Sorts rows by the entity's CPU count under "cpuCount", passing the value from getCpuCount
 * straight through as the comparison key.
 */
package com.meldaro.uptime.base.display.report.cpusummary.sorter;

import com.meldaro.uptime.base.display.report.cpusummary.EntityCPUUtilizationInfo;

public class CpuCountComparator extends EntityCPUUtilizationInfoComparator {
	protected Comparable getValue(EntityCPUUtilizationInfo info) {
		return info.getCpuCount(); 
	}

    public String getName() {
		return "cpuCount";
	}

}
