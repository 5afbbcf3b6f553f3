/*
 * Sorts rows by the value of getMegaHertz under the name "megaHertz", passing it straight through
 * as the comparison key.
 */
package com.meldaro.uptime.base.display.report.cpusummary.sorter;

import com.meldaro.uptime.base.display.report.cpusummary.EntityCPUUtilizationInfo;

public class MegaHertzComparator extends EntityCPUUtilizationInfoComparator {
	protected Comparable getValue(EntityCPUUtilizationInfo info) {
		return info.getMegaHertz();
	}

    public String getName() {
		return "megaHertz";
	}

}
