/*
 * Declares the "mem"/"swapoutRate" counter, taking its Long holder and pass-through formatter from
 * SimpleDataMetric.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class SwapOutRate extends SimpleDataMetric {
    {
        groupName = "mem";
        counterName = "swapoutRate";
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new SwapOutRate();
    }
}
