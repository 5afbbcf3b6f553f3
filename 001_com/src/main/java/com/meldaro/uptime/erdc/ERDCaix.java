/*
 * AIX-style performance collector that sets its class name and replaces the used-swap collector
 * with an AIX one built from this collector and the CPU data.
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
		AixUsedSwapPercentCollector collector = new AixUsedSwapPercentCollector(this, sadcCpu);
		// The AIX collector receives the base system configuration before being returned.
		collector.setBaseSystemConfiguration(getBaseSystemConfig());
		return collector;
	}
}
