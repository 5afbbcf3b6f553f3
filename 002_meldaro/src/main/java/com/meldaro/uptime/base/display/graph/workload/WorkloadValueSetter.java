package com.meldaro.uptime.base.display.graph.workload;

import com.meldaro.uptime.base.display.DataPoint;
import com.meldaro.uptime.erdc.helper.Workload;

/**
 * Picks the value a workload graph or chart plots from one workload sample and sets it as the
 * data point's Y value.
 */
public interface WorkloadValueSetter {
    void setWorkloadValue(Workload workload, DataPoint dataPoint);
}
