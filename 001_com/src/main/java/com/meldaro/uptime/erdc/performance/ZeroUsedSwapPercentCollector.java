package com.meldaro.uptime.erdc.performance;

import com.meldaro.uptime.erdc.PerfERDC;

/**
 * Collector that always reports zero used swap.
 *
 */
public class ZeroUsedSwapPercentCollector extends UsedSwapPercentCollector {

    /**
     * Create a new instance of this class
     */
    public ZeroUsedSwapPercentCollector(PerfERDC perfERDC, SadcCpuData sadcCpu) {
        // Both arguments are accepted only to match the other collectors' constructors; neither
        // affects the result.
        super(sadcCpu);
    }

    /**
     * Just return 0 (impl specific)
     *
     * @return the percentage of used swap
     */
    @Override
    public long getUsedSwapPercent() {
        // Reported whatever the configuration or sadc data holds.
        return 0L;
    }

}
