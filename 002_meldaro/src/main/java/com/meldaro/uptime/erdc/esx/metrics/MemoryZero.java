/*
 * Declares the "mem"/"zero" counter with the Long holder and formatter from SimpleDataMetric.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class MemoryZero extends SimpleDataMetric {
    {
        groupName = "mem";
        counterName = "zero";
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new MemoryZero();
    }
}
