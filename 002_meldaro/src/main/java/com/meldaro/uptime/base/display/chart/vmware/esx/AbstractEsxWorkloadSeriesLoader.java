/*
 * Supplies workload data samples for ESX charts. Each subclass picks the sample loader, and this
 * base class bounds that loader with the inherited start and end times, runs it, and hands the
 * rows to a converter. The converter merges the rows into one generic data sample per sample id,
 * ordered by time.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx;

import com.meldaro.uptime.base.display.graph.workload.WorkloadSeriesLoader;
import com.meldaro.uptime.base.display.graph.workload.WorkloadValueSetter;
import com.meldaro.uptime.erdc.esx.EsxWorkloadSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.List;

public abstract class AbstractEsxWorkloadSeriesLoader extends WorkloadSeriesLoader {
    public AbstractEsxWorkloadSeriesLoader(WorkloadValueSetter valueSetter) {
        super(valueSetter);
    }

    @Override
    protected List<DataSample> getDataSamples() {
        EsxWorkloadSampleLoader esxWorkloadLoader = getEsxWorkloadLoader();
        // start and end come from the superclass and must be applied before execute so that the
        // query is limited to the chart's time window.
        esxWorkloadLoader.setStart(start);
        esxWorkloadLoader.setEnd(end);
        List<EsxWorkloadSample> samples = esxWorkloadLoader.execute();
        return convertEsxSamplesToDataSample(samples);
    }

    protected abstract EsxWorkloadSampleLoader getEsxWorkloadLoader();

    private List<DataSample> convertEsxSamplesToDataSample(List<EsxWorkloadSample> samples) {
        // A new converter is made for each load because it keeps per-sample state in its maps,
        // which would otherwise mix separate loads.
        EsxWorkloadSampleConverter converter = new EsxWorkloadSampleConverter();
        return converter.convertEsxSamplesToDataSample(samples);
    }

}
