/*
 * Declares the "mem"/"swapout" counter with the Long holder and formatter from SimpleDataMetric.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class SwapOut extends SimpleDataMetric {
    {
        groupName = "mem";
        counterName = "swapout";
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new SwapOut();
    }
}
