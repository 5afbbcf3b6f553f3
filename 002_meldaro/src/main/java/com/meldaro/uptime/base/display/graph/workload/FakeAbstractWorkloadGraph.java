package com.meldaro.uptime.base.display.graph.workload;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.erdc.helper.Workload;

/**
 * Test fake: the smallest concrete workload graph, for tests of what AbstractWorkloadGraph does
 * itself. It plots the used memory of each workload.
 */
public class FakeAbstractWorkloadGraph extends AbstractWorkloadGraph {

    @Override
    public void setWorkloadValue(Workload workload, DataPoint dataPoint) {
        // Plots used memory so the base graph has a concrete value to handle.
        dataPoint.setDataY(getNullableToString(workload.getUsedMemory()));
    }
}
