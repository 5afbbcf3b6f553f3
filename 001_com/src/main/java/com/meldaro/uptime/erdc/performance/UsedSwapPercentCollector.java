package com.meldaro.uptime.erdc.performance;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;

/**
 * This class provides an accurate way depending on the implementation to determine the percentage of used swap by the 
 * system.
 *
 */
public class UsedSwapPercentCollector {

    /**
     * A data object representing the SAR CPU stats
     */
    protected final SadcCpuData performanceCpuData;

    /**
     * The {@link SystemConfiguration} holding the swap and memory sizes.
     */
    private SystemConfiguration baseSystemConfiguration;

    /**
     * Create a new instance of this class
     *
     * @param sadcCpu SAR CPU data to use to determine used swap
     */
    public UsedSwapPercentCollector(SadcCpuData sadcCpu) {
        this.performanceCpuData = sadcCpu;
    }

    /**
     * @return the percentage of used swap
     */
    public long getUsedSwapPercent() {
        // Null until setBaseSystemConfiguration is called, so calling this first throws
        // NullPointerException on the next line.
        SystemConfiguration sysConfig = baseSystemConfiguration;
        Long swapSize = sysConfig.getSwapSize();
        Long memSize = sysConfig.getMemSize();

        long freeSwap = performanceCpuData.freeswap;

        // Both sizes must be known; either one missing reports 0 rather than a guess.
        if (swapSize != null && memSize != null) {
            return calculateUsedSwapPercent(freeSwap, swapSize, memSize);
        }

        return 0;
    }

    /**
     * Sets the base system configuration used to determine the used swap percent.
     *
     * @param baseSystemConfiguration The {@link SystemConfiguration} holding the swap and memory sizes.
     */
    public void setBaseSystemConfiguration(final SystemConfiguration baseSystemConfiguration) {
        this.baseSystemConfiguration = baseSystemConfiguration;
    }

    /**
     * Given free swap and total swap, determine swap used percent. Returns 0 when the total swap size is zero.
     *
     * @param freeSwap total free swap space detected by sadc
     * @param swapSize total swap space available
     * @param memSize  total memory space available
     * @return Percentage of total swap in use
     */
    protected long calculateUsedSwapPercent(final long freeSwap, final long swapSize, final long memSize) {

        // A zero swap size would divide by zero; 0 is reported instead.
        if (swapSize != 0) {
            // Integer division truncates the free share, so used rounds up: 333 free of 1000 gives
            // 33 free and 67 used.
            final long freeSwapPercent = (freeSwap * 100) / swapSize;
            return 100 - freeSwapPercent;

        }

        return 0;

    }

}
