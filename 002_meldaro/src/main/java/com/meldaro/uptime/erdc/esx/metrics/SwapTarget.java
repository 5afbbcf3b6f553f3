/*
 * Declares the "mem"/"swaptarget" counter with the Long holder and formatter from
 * SimpleDataMetric.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class SwapTarget extends SimpleDataMetric {
    {
        groupName = "mem";
        counterName = "swaptarget";
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new SwapTarget();
    }
}
