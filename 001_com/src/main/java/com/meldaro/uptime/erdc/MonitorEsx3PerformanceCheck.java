/*
 * Runs the ESX3 performance rules against recent data samples. setParameters must run first: it
 * calls the base setup and builds the ESX3 rule parameters. applyRules then fetches the samples
 * for the configured minute window and passes every rule the same samples and the same shared
 * worst-status accumulator.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.fscap.WorstMonitorStatus;
import com.meldaro.uptime.erdc.perfcheck.esx3.Esx3PerformanceCheckRule;
import com.meldaro.uptime.erdc.perfcheck.esx3.MonitorEsx3PerformanceCheckParameters;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.List;

public class MonitorEsx3PerformanceCheck extends MonitorPerformanceCheck {

    MonitorEsx3PerformanceCheckParameters esx3parameters;

    @Override
    protected void applyRules(WorstMonitorStatus worstResult) {
        Integer timeIntervalInMinutes = esx3parameters.getTimeIntervalInMins();
        // The retriever and performanceErdcId come from the base class. When no sample list is
        // returned, no rule runs and worstResult is left as it was.
        List<DataSample> samples = retriever.getDataSampleListInMinuteRange(performanceErdcId, timeIntervalInMinutes);
        if(samples != null) {
            List<Esx3PerformanceCheckRule> rules = esx3parameters.getAllRules();
            for (Esx3PerformanceCheckRule rule : rules) {
                rule.check(samples, worstResult);
            }
        }
    }

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);
        esx3parameters = new MonitorEsx3PerformanceCheckParameters(params);
    }
}
