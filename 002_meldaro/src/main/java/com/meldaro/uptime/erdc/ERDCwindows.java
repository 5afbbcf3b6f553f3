/*
 * Windows variant of PerfERDC that marks itself as Windows, sets its class name and uses the
 * Windows swap collector.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.erdc.performance.UsedSwapPercentCollector;
import com.meldaro.uptime.erdc.performance.WindowsUsedSwapPercentCollector;

public class ERDCwindows extends PerfERDC {

	public ERDCwindows() {
		setWindows(true);
		erdcClass = "ERDCwindows";
	}

	@Override
	protected UsedSwapPercentCollector getUsedSwapPercentCollector(SadcCpuData sadcCpu) {
		return new WindowsUsedSwapPercentCollector(sadcCpu);
	}
}
