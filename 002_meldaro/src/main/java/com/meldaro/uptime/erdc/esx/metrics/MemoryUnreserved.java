/*
 * Defines the "mem"/"unreserved" counter as a Long metric that also writes its value into an
 * EsxWorkload.
 */
package com.meldaro.uptime.erdc.esx.metrics;

import com.meldaro.uptime.erdc.esx.EsxWorkload;

public class MemoryUnreserved extends EsxDataMetric<Long> {
    {
        groupName = "mem";
        counterName = "unreserved";
    }

    public MemoryUnreserved() {
        super(new AddingValueHolder(), new SimpleFormatter<Long>());
    }

    @Override
    public EsxWorkload populateWorkload(EsxWorkload workload) {
        // The holder's value becomes the workload's used memory, and the same workload is returned
        // so calls can chain.
        workload.setUsedMemory(getValue());
        return workload;
    }

    @Override
    protected MemoryUnreserved getCopyInstance() {
        return new MemoryUnreserved();
    }
}
