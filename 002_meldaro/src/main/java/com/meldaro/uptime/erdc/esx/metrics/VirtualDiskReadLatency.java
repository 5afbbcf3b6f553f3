/*
 * Defines the "virtualDisk"/"totalReadLatency" counter as a Long metric backed by an
 * AddingValueHolder, reported unchanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class VirtualDiskReadLatency extends EsxDataMetric<Long> {
    {
        groupName = "virtualDisk";
        counterName = "totalReadLatency";
    }

    public VirtualDiskReadLatency() {
        super(new AddingValueHolder(), new SimpleFormatter<Long>());
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new VirtualDiskReadLatency();
    }
}
