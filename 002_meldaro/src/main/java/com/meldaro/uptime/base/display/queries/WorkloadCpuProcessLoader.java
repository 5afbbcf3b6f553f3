/*
 * Supplies stacked per-process chart series for the ten processes with the highest summed
 * cpu_usage.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;

import java.util.List;

public class WorkloadCpuProcessLoader extends WorkloadProcessLoader {

    @Override
    public List<Series> queryGetSeriesList() {
        return getWorkloadSeriesList("cpu_usage");
    }
}
