/*
 * Declares the "mem"/"swapin" counter with the Long holder and formatter from SimpleDataMetric.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class SwapIn extends SimpleDataMetric {
    {
        groupName = "mem";
        counterName = "swapin";
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new SwapIn();
    }
}
