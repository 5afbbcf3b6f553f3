/*
 * Declares the "mem"/"shared" counter with the Long holder and formatter from SimpleDataMetric.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class MemoryShared extends SimpleDataMetric {
    {
        groupName = "mem";
        counterName = "shared";
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new MemoryShared();
    }
}
