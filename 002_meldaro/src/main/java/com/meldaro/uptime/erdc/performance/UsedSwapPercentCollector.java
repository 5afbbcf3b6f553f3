/*
 * Turns the free-swap figure in a CPU sample into a used-swap percentage, using the swap size from
 * a system configuration. setBaseSystemConfiguration must be called before getUsedSwapPercent,
 * because that method reads the stored configuration directly. Subclasses override
 * getUsedSwapPercent to report swap in other ways.
 */
package com.meldaro.uptime.erdc.performance;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;

public class UsedSwapPercentCollector {

    protected final SadcCpuData performanceCpuData;

    private SystemConfiguration baseSystemConfiguration;

    public UsedSwapPercentCollector(SadcCpuData sadcCpu) {
        performanceCpuData = sadcCpu;
    }

    public long getUsedSwapPercent() {
        SystemConfiguration sysConfig = baseSystemConfiguration;
        Long swapSize = sysConfig.getSwapSize();
        Long memSize = sysConfig.getMemSize();

        long freeSwap = performanceCpuData.freeswap;
        // If either size is missing from the configuration the method reports 0 instead of
        // calculating.
        if (swapSize != null && memSize != null) {
            return calculateUsedSwapPercent(freeSwap, swapSize, memSize);
        } else {
            return 0L;
        }
    }

    public void setBaseSystemConfiguration(SystemConfiguration baseSystemConfiguration) {
        this.baseSystemConfiguration = baseSystemConfiguration;
    }

    protected long calculateUsedSwapPercent(long freeSwap, long swapSize, long memSize) {
        // A zero swap size returns 0, which keeps the division below from dividing by zero.
        if (swapSize != 0) {
            // Integer division truncates the free share, which rounds the used share up: 333 free
            // of 1000 gives 33 free, so the result is 67 used.
            long freeSwapPercent = freeSwap * 100 / swapSize;
            long usedSwapMinusSwap = 100 - freeSwapPercent;
            return usedSwapMinusSwap;
        } else {
            return 0;
        }
    }
}
