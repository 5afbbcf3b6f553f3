/*
 * AIX variant of PerfERDC that sets its class name and supplies an AIX swap collector built from
 * the CPU data and given the base system configuration.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.performance.AixUsedSwapPercentCollector;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.erdc.performance.UsedSwapPercentCollector;

public class ERDCaix extends PerfERDC {

	public ERDCaix() {
		erdcClass = "ERDCaix";
	}

	@Override
	protected UsedSwapPercentCollector getUsedSwapPercentCollector(SadcCpuData sadcCpu) {
		AixUsedSwapPercentCollector collector = new AixUsedSwapPercentCollector(sadcCpu);
		collector.setBaseSystemConfiguration(getBaseSystemConfig());
		return collector;
	}

}
