/*
 * Sorts rows by entity name under "hostname"; a null name returns a null key, which puts the row
 * in the n/a group.
 */
package com.meldaro.uptime.base.display.report.cpusummary.sorter;

import com.meldaro.uptime.base.display.report.cpusummary.EntityCPUUtilizationInfo;

public class HostnameComparator extends EntityCPUUtilizationInfoComparator {
	protected Comparable getValue(EntityCPUUtilizationInfo info) {
		return info.getEntityName();
	}

    public String getName() {
		return "hostname";
	}

}
