/*
 * Evaluates performance rules against stored data samples for the monitored host over a recent
 * window, and sets the state and message from the outcome. setParameters must run first, because
 * both the interval and the rule parser read the saved parameters. monitor opens a database
 * session and gives it and the host id to the data retriever. It then builds the rules from the
 * parameters plus the system configuration, fetches the samples within the interval in minutes,
 * and evaluates them. The session is closed in a finally block.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.erdc.baseclass.MonitorWithMonitorVariables;
import com.meldaro.uptime.erdc.perfcheck.MonitorPerformanceCheckDataRetriever;
import com.meldaro.uptime.erdc.perfcheck.MonitorPerformanceCheckRulesParser;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.perfcheck.PerformanceRuleProcessor;
import com.meldaro.uptime.erdc.perfcheck.rules.PerformanceRule;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.Collection;
import java.util.List;

public class MonitorPerformanceCheck extends MonitorWithMonitorVariables {
    
    /**
     * This holds the name of the parameter that gives the window length. The public constructor
     * uses "timeInterval", and subclasses can pass another name.
     */
    private final String timeIntervalParamName;
    private Parameters parameters;
    private MonitorPerformanceCheckDataRetriever dataRetriever = new MonitorPerformanceCheckDataRetriever();
    public MonitorPerformanceCheck() {
        this("timeInterval");
    }
    protected MonitorPerformanceCheck(String timeIntervalParamName) {
        this.timeIntervalParamName = timeIntervalParamName;
    }

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);
        // The parameters are kept so that getSampleTimeInterval and getRulesToProcess can read
        // them later, during monitor.
        this.parameters = params;
    }

    @Override
    protected void monitor() throws Exception {
        
        Integer interval = getSampleTimeInterval();
        
        Session session = SessionManager.getSession();
        try {
            // The session and entity id are set before the retriever is asked for the
            // configuration or the samples.
            dataRetriever.setSession(session);
            dataRetriever.setEntityId(this.erdcInstance.getHostId());
            
            Collection<PerformanceRule<DataSample>> rules = getRulesToProcess();
            List<DataSample> samples = dataRetriever.getDataSampleListInMinuteRange(interval);
            PerformanceCheckStatus status =  evaluateRules(rules, samples);

            setState(status.getState());
            setMessage(status.getMessage());
        } finally {
            // Closing in finally releases the session even when retrieval or rule evaluation
            // throws.
            session.close();
        }
    }

    private PerformanceCheckStatus evaluateRules(Collection<PerformanceRule<DataSample>> rules, List<DataSample> samples) {
        // With no samples, no rules are evaluated and a limited-data status is returned instead.
        if(samples.isEmpty()) {
            return PerformanceCheckStatus.newLimitedDataStatus();
        }
        PerformanceRuleProcessor ruleProcessor = new PerformanceRuleProcessor();
        ruleProcessor.evaluate(rules, samples);
        return ruleProcessor.getStatus();
    }
    
    protected Collection<PerformanceRule<DataSample>> getRulesToProcess() {
        SystemConfiguration systemConfiguration = dataRetriever.getSystemConfiguration();
        MonitorPerformanceCheckRulesParser rulesParser = new MonitorPerformanceCheckRulesParser(parameters, systemConfiguration);
        return rulesParser.getRules();
    }

    private Integer getSampleTimeInterval() {
        return parameters.getInteger(timeIntervalParamName);
    }

    /**
     * This replaces the retriever used by monitor, so it must be called before monitor runs to
     * take effect.
     */
    public void setRetriever(MonitorPerformanceCheckDataRetriever fakeRetriever) {
        dataRetriever = fakeRetriever;
    }
}
