/*
 * Series loader for per-host summed ESX workload. It hands back an aggregated sample loader
 * limited to this loader's entity list.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx;

import com.meldaro.uptime.base.display.graph.workload.WorkloadValueSetter;

public class AggregatedEsxWorkloadSeriesLoader extends AbstractEsxWorkloadSeriesLoader {
    public AggregatedEsxWorkloadSeriesLoader(WorkloadValueSetter valueSetter) {
        super(valueSetter);
    }

    @Override
    protected EsxWorkloadSampleLoader getEsxWorkloadLoader() {
        AggregatedEsxWorkloadSampleLoader loader = new AggregatedEsxWorkloadSampleLoader();
        loader.setEntityList(entityList);
        return loader;
    }
}
