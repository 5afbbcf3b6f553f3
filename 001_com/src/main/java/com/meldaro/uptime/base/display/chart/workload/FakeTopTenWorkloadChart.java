/*
 * Minimal concrete subclass of the abstract chart, with null title and units and a value setter
 * that does nothing, so tests can create one and call the base methods.
 */
package com.meldaro.uptime.base.display.chart.workload;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.erdc.helper.Workload;

public class FakeTopTenWorkloadChart extends ChartTopWorkloadValue {
    @Override
    protected String getChartTitle() {
        return null;
    }

    @Override
    protected String getChartUnits() {
        return null;
    }

    @Override
    public void setWorkloadValue(Workload workload, DataPoint dataPoint) {
    }
}
