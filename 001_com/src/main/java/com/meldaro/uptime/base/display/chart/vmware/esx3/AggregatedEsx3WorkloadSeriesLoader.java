/*
 * Series loader for the by-server ESX3 charts, built from per-host summed samples and limited to
 * this loader's entity list.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx3;

import com.meldaro.uptime.base.display.graph.workload.WorkloadValueSetter;

public class AggregatedEsx3WorkloadSeriesLoader extends AbstractEsx3WorkloadSeriesLoader {

    public AggregatedEsx3WorkloadSeriesLoader(WorkloadValueSetter valueSetter) {
        super(valueSetter);
    }

    @Override
    protected Esx3WorkloadSampleLoader getEsx3WorkloadLoader() {
        AggregatedEsx3WorkloadSampleLoader loader = new AggregatedEsx3WorkloadSampleLoader();
        // Passes the entity list on so the query's host filter matches it.
        loader.setEntityList(entityList);
        return loader;
    }

}
