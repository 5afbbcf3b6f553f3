/*
 * Defines the "cpu"/"used" counter as a Double metric whose averaged result is turned into a
 * two-decimal percentage of sample time.
 */
package com.meldaro.uptime.erdc.esx.metrics;

import com.meldaro.uptime.erdc.esx.EsxWorkload;

public class PercentUsed extends EsxDataMetric<Double> {
    {
        groupName = "cpu";
        counterName = "used";
    }

    public PercentUsed() {
        super(new AveragingValueHolder(), new PercentOfSampleTimeFormatter());
    }

    @Override
    protected EsxDataMetric getCopyInstance() {
        return new PercentUsed();
    }

    @Override
    public EsxWorkload populateWorkload(EsxWorkload workload) {
        // The formatted value is stored as the workload's percent used, and the same workload is
        // returned for chaining.
        workload.setPercentUsed(getValue());
        return workload;
    }
}
