/*
 * Variant whose getUsedSwapPercent always returns zero, ignoring the sample data and any
 * configuration.
 */
package com.meldaro.uptime.erdc.performance;

public class ZeroUsedSwapPercentCollector extends UsedSwapPercentCollector {

    public ZeroUsedSwapPercentCollector(SadcCpuData sadcCpu) {
        super(sadcCpu);
    }

    @Override
    public long getUsedSwapPercent() {
        return 0;
    }

}
