/*
 * Defines the "mem"/"granted" counter as a Long metric backed by an AddingValueHolder, reported
 * unchanged through SimpleFormatter.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class MemoryGranted extends EsxDataMetric {
    {
        groupName = "mem";
        counterName = "granted";
    }

    public MemoryGranted() {
        super(new AddingValueHolder(), new SimpleFormatter<Long>());
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new MemoryGranted();
    }
}
