/*
 * Defines the "mem"/"active" counter as a Long metric whose holder result passes through
 * SimpleFormatter unchanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class MemoryActive extends EsxDataMetric {
    {
        groupName = "mem";
        counterName = "active";
    }

    public MemoryActive() {
        super(new AddingValueHolder(), new SimpleFormatter<Long>());
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new MemoryActive();
    }
}
