/*
 * Supplies stacked per-process chart series for the ten processes with the highest summed
 * mem_used.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;

import java.util.List;

public class WorkloadMemoryUsageProcessLoader extends WorkloadProcessLoader {

    @Override
    public List<Series> queryGetSeriesList() {
        return getWorkloadSeriesList("mem_used");
    }
}
