package com.meldaro.uptime.erdc.performance;

import com.meldaro.uptime.erdc.PerfERDC;

/**
 * for windows we just return the parsed freeswap value as is
 *
 */
public class WindowsUsedSwapPercentCollector extends UsedSwapPercentCollector {

    /**
     * Create a new instance of this class
     *
     * @param perfERDC parent performance agent for this object
     * @param sadcCpu  SAR CPU data to use to determine used swap
     */
    public WindowsUsedSwapPercentCollector(PerfERDC perfERDC, SadcCpuData sadcCpu) {
        // The PerfERDC argument is accepted but not kept.
        super(sadcCpu);
    }

    /**
     * Just return the parsed-out freeswap on windows
     *
     * @return the percentage of used swap
     */
    @Override
    public long getUsedSwapPercent() {
        // The parsed freeswap value is passed through unchanged as the used percent; swap and
        // memory sizes are not consulted.
        return performanceCpuData.freeswap;
    }

}
