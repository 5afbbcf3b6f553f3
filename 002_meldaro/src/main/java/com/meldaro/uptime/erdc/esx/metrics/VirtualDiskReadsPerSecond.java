/*
 * Defines the "virtualDisk"/"numberReadAveraged" counter as a Long metric backed by an
 * AddingValueHolder, reported unchanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class VirtualDiskReadsPerSecond extends EsxDataMetric<Long> {
    {
        groupName = "virtualDisk";
        counterName = "numberReadAveraged";    
    }

    public VirtualDiskReadsPerSecond() {
        super(new AddingValueHolder(), new SimpleFormatter<Long>());
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new VirtualDiskReadsPerSecond();
    }
}
