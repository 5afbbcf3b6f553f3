/*
 * Defines the "virtualDisk"/"totalWriteLatency" counter as a Long metric backed by an
 * AddingValueHolder, reported unchanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class VirtualDiskWriteLatency extends EsxDataMetric<Long> {
    {
        groupName = "virtualDisk";
        counterName = "totalWriteLatency";
    }

    public VirtualDiskWriteLatency() {
        super(new AddingValueHolder(), new SimpleFormatter<Long>());
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new VirtualDiskWriteLatency();
    }
}
