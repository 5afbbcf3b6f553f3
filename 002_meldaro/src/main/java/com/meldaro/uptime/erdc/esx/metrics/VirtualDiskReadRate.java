/*
 * Defines the "virtualDisk"/"read" counter as a Long metric backed by an AddingValueHolder,
 * reported unchanged.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class VirtualDiskReadRate extends EsxDataMetric<Long> {

    {
        groupName = "virtualDisk";
        counterName = "read";
    }

    public VirtualDiskReadRate() {
        super(new AddingValueHolder(), new SimpleFormatter<Long>());
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new VirtualDiskReadRate();
    }
}
