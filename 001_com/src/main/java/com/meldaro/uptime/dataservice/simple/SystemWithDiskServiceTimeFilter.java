/*
 * Accepts a host when the performance-data filter it extends accepts it and the VMware host system
 * filter does not, so VMware host systems are always excluded.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.hostfilter.SystemWithPerfDataHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.VmwareHostSystemHostFilter;
import com.meldaro.uptime.base.entity.UptimeHost;

public class SystemWithDiskServiceTimeFilter extends SystemWithPerfDataHostFilter {

	public boolean accept(UptimeHost host) {
		VmwareHostSystemHostFilter vmwareFilter = new VmwareHostSystemHostFilter();
		return (!vmwareFilter.accept(host)) && (super.accept(host));
	}

}
