/*
 * Series loader that supplies ESX charts with unaggregated workload rows. It returns a plain
 * sample loader restricted to this loader's entity list.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx;

import com.meldaro.uptime.base.display.graph.workload.WorkloadValueSetter;

public class EsxWorkloadForAllServersSeriesLoader extends AbstractEsxWorkloadSeriesLoader {
    public EsxWorkloadForAllServersSeriesLoader(WorkloadValueSetter valueSetter) {
        super(valueSetter);
    }

    @Override
    protected EsxWorkloadSampleLoader getEsxWorkloadLoader() {
        EsxWorkloadSampleLoader esxWorkloadSampleLoader = new EsxWorkloadSampleLoader();
        // The entity list must be copied here because the base class sets only start and end on
        // the loader.
        esxWorkloadSampleLoader.setEntityList(entityList);
        return esxWorkloadSampleLoader;
    }
}
