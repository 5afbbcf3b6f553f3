/*
 * Test double for the performance-check data retriever: it returns samples and configuration set
 * by the test instead of reading stored data, and always reports performance ERDC id 1.
 */
package com.meldaro.uptime.erdc.test;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.perfcheck.MonitorPerformanceCheckDataRetriever;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.ArrayList;
import java.util.List;

public class FakeMonitorPerformanceCheckDataRetriever extends MonitorPerformanceCheckDataRetriever {
    private DataSample lastSample;
    private SystemConfiguration systemConfiguration;
    private List<DataSample> samples = null;

    public FakeMonitorPerformanceCheckDataRetriever() {
    }

    /**
     * A list set through setSamples is returned whatever the minutes argument is. Otherwise a new
     * one-element list holds lastSample, which is null if it was never set.
     */
    @Override public List<DataSample> getDataSampleListInMinuteRange(Integer minutes) {
        if (samples != null) {
            return samples; // XXX: Not dealing w/ minutes yet...
        } else {
            List<DataSample> result = new ArrayList<DataSample>();
            result.add(lastSample);
            return result;
        }
    }

    @Override public SystemConfiguration getSystemConfiguration() {
        return systemConfiguration;
    }

    /**
     * Fixed id so code under test always sees the same performance ERDC.
     */
    @Override protected Long getPerformanceErdcId() {
        return Long.valueOf(1);
    }

    public void setLastSample(DataSample lastSample) {
        this.lastSample = lastSample;
    }

    public void setSystemConfiguration(SystemConfiguration systemConfiguration) {
        this.systemConfiguration = systemConfiguration;
    }

    public void setSamples(List<DataSample> samples) {
        this.samples = samples;
    }
}
