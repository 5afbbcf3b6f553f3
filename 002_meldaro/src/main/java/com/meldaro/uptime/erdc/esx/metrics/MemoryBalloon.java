/*
 * Declares the "mem"/"vmmemctl" counter, taking its Long holder and pass-through formatter from
 * SimpleDataMetric.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class MemoryBalloon extends SimpleDataMetric {
    {
        groupName = "mem";
        counterName = "vmmemctl";
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new MemoryBalloon();
    }
}
