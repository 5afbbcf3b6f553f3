/*
 * Defines the "mem"/"reservedCapacity" counter as a typed Long metric whose AddingValueHolder
 * result is reported unchanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class MemoryReservedCapacity extends EsxDataMetric<Long> {
    {
        groupName = "mem";
        counterName = "reservedCapacity";
    }

    public MemoryReservedCapacity() {
        super(new AddingValueHolder(), new SimpleFormatter<Long>());
    }

    @Override
    protected MemoryReservedCapacity getCopyInstance() {
        return new MemoryReservedCapacity();
    }
}
