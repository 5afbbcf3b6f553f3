/*
 * Defines the "cpu"/"ready" counter as a Double metric whose averaged result is turned into a
 * two-decimal percentage by PercentOfSampleTimeFormatter.
 */
package com.meldaro.uptime.erdc.esx.metrics;

import com.meldaro.uptime.erdc.esx.EsxWorkload;

public class PercentReady extends EsxDataMetric<Double> {
    {
        groupName = "cpu";
        counterName = "ready";
    }

    public PercentReady() {
        super(new AveragingValueHolder(), new PercentOfSampleTimeFormatter());
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new PercentReady();
    }

    @Override
    public EsxWorkload populateWorkload(EsxWorkload workload) {
        // The formatted value is stored as the workload's percent ready, and the same workload is
        // returned for chaining.
        workload.setPercentReady(getValue());
        return workload;
    }
}
