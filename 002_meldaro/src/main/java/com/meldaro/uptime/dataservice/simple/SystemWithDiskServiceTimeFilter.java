/*
 * Accepts a host only if the ESX host filter rejects it and the inherited performance-data filter
 * accepts it; ESX hosts never reach the parent check.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.hostfilter.EsxHostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SystemWithPerfDataHostFilter;
import com.meldaro.uptime.base.entity.UptimeHost;

public class SystemWithDiskServiceTimeFilter extends
		SystemWithPerfDataHostFilter {

	public boolean accept(UptimeHost host) {
		EsxHostFilter vmwareFilter = new EsxHostFilter();
		return (!vmwareFilter.accept(host) && super.accept(host));
	}
}
