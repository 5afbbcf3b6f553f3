/*
 * Declares the "mem"/"swapused" counter with the Long holder and formatter from SimpleDataMetric.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class SwapUsed extends SimpleDataMetric {
    {
        groupName = "mem";
        counterName = "swapused";
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new SwapUsed();
    }
}
