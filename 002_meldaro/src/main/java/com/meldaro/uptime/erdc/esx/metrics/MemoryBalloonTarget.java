/*
 * Declares the "mem"/"vmmemctltarget" counter, with the Long holder and pass-through formatter
 * supplied by SimpleDataMetric.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class MemoryBalloonTarget extends SimpleDataMetric {
    {
        groupName = "mem";
        counterName = "vmmemctltarget";
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new MemoryBalloonTarget();
    }
}
