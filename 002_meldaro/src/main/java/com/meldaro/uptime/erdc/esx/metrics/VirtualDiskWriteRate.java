/*
 * Defines the "virtualDisk"/"write" counter as a Long metric backed by an AddingValueHolder,
 * reported unchanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class VirtualDiskWriteRate extends EsxDataMetric<Long> {

    {
        groupName = "virtualDisk";
        counterName = "write";
    }

    public VirtualDiskWriteRate() {
        super(new AddingValueHolder(), new SimpleFormatter<Long>());
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new VirtualDiskWriteRate();
    }
}
