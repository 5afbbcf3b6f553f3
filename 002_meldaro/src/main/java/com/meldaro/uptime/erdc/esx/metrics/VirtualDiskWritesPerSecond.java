/*
 * Defines the "virtualDisk"/"numberWriteAveraged" counter as a Long metric backed by an
 * AddingValueHolder, reported unchanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class VirtualDiskWritesPerSecond extends EsxDataMetric<Long> {
    {
        groupName = "virtualDisk";
        counterName = "numberWriteAveraged";
    }

    public VirtualDiskWritesPerSecond() {
        super(new AddingValueHolder(), new SimpleFormatter<Long>());
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new VirtualDiskWritesPerSecond();
    }
}
