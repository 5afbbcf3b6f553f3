package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.display.report.cpuent.AggregateDataAccumulator;
import com.meldaro.uptime.base.display.report.cpuent.EnterpriseCpuAverager;
import com.meldaro.uptime.base.display.report.cpuent.SampleAggregateInfo;

public class VirtualizationCPUAndMemoryAverager extends EnterpriseCpuAverager {

    /**
     * NOTE: This is just a simple extension of EnterpriseCpuAverager that also
     * adds the sample's free memory to the running totals, besides the total CPU.
     */
    @Override
    protected void addToRunningTotals(SampleAggregateInfo sample) {

        // Samples with the same host id share one accumulator.
        AggregateDataAccumulator accumulator = getAccumulator(sample.getHostId());
        
        //add the contents of the sample to the running totals of the accumulator
        Integer cpuValue = sample.getTotalCpu();
        // The CPU value and the free memory value are added to the same accumulator, so both
        // averages use the same samples.
        accumulator.addToTotal(cpuValue);
        
        //this is the part that's virtualization-specific
        accumulator.addToMemory(sample.getFreeMemoryMiB());
    }

}
