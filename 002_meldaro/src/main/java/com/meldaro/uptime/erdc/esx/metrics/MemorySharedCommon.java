/*
 * Declares the "mem"/"sharedcommon" counter, taking its Long holder and pass-through formatter
 * from SimpleDataMetric.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class MemorySharedCommon extends SimpleDataMetric {
    {
        groupName = "mem";
        counterName = "sharedcommon";
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new MemorySharedCommon();
    }
}
