/*
 * Declares the "mem"/"overhead" counter, taking its Long holder and pass-through formatter from
 * SimpleDataMetric.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class MemoryOverhead extends SimpleDataMetric {
    {
        groupName = "mem";
        counterName = "overhead";
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new MemoryOverhead();
    }
}
