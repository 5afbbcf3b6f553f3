/*
 * Reports the sample's freeswap value unchanged as the used-swap percentage, with no configuration
 * lookup or calculation.
 */
package com.meldaro.uptime.erdc.performance;

public class WindowsUsedSwapPercentCollector extends UsedSwapPercentCollector {

    public WindowsUsedSwapPercentCollector(SadcCpuData sadcCpu) {
        super(sadcCpu);
    }

    @Override
    public long getUsedSwapPercent() {
        return performanceCpuData.freeswap;
    }

}
