/*
 * Windows performance collector: marks itself as Windows, sets its class name, and supplies the
 * Windows used-swap collector in place of the default one.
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
        return new WindowsUsedSwapPercentCollector(this, sadcCpu);
    }

}
