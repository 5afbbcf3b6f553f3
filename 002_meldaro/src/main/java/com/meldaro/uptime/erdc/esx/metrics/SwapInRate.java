/*
 * Declares the "mem"/"swapinRate" counter with the Long holder and formatter from
 * SimpleDataMetric.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class SwapInRate extends SimpleDataMetric {
    {
        groupName = "mem";
        counterName = "swapinRate";
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new SwapInRate();
    }
}
