/*
 * Supplies workload data samples for ESX3 charts. getDataSamples asks the subclass for a
 * configured sample loader and gives it the inherited start and end of the range. It then runs the
 * loader and converts the resulting ESX3 samples into generic data samples.
 */
package com.meldaro.uptime.base.display.chart.vmware.esx3;

import com.meldaro.uptime.base.display.graph.workload.WorkloadSeriesLoader;
import com.meldaro.uptime.base.display.graph.workload.WorkloadValueSetter;
import com.meldaro.uptime.erdc.esx3.Esx3WorkloadSample;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.List;

public abstract class AbstractEsx3WorkloadSeriesLoader extends WorkloadSeriesLoader {

    public AbstractEsx3WorkloadSeriesLoader(WorkloadValueSetter valueSetter) {
        super(valueSetter);
    }

    @Override
    protected List<DataSample> getDataSamples() {
        Esx3WorkloadSampleLoader esx3WorkloadLoader = getEsx3WorkloadLoader();
        // The range is set before execute so the run covers this loader's start and end.
        esx3WorkloadLoader.setStart(start);
        esx3WorkloadLoader.setEnd(end);

        List<Esx3WorkloadSample> samples = esx3WorkloadLoader.execute();
        return convertEsx3SamplesToDataSample(samples);
    }

    /**
     * Subclasses build the loader and set anything beyond the date range, such as which entities
     * it covers.
     */
    protected abstract Esx3WorkloadSampleLoader getEsx3WorkloadLoader();

    private List<DataSample> convertEsx3SamplesToDataSample(List<Esx3WorkloadSample> samples) {
        Esx3WorkloadSampleConverter converter = new Esx3WorkloadSampleConverter();
        return converter.convertEsx3SamplesToDataSample(samples);
    }

}
