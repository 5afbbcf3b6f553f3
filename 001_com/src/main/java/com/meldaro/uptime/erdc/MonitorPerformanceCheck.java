/*
 * Checks a host's recent performance samples against configured CPU, swap, network, process and
 * retransmit rules and reports the worst outcome as the monitor state. setParameters builds the
 * rule set and resolves the performance instance id from the hostname. Each monitor() call opens a
 * database session for the retriever, feeds every rule group into one shared WorstMonitorStatus,
 * then turns its summary into state and message. The session is closed in all cases, and any
 * exception ends the run as CRIT.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.erdc.baseclass.Monitor;
import com.meldaro.uptime.erdc.fscap.WorstMonitorStatus;
import com.meldaro.uptime.erdc.perfcheck.CpuRules;
import com.meldaro.uptime.erdc.perfcheck.MonitorPerformanceCheckDataRetriever;
import com.meldaro.uptime.erdc.perfcheck.MonitorPerformanceCheckParameters;
import com.meldaro.uptime.erdc.perfcheck.NetworkRules;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckRule;
import com.meldaro.uptime.erdc.perfcheck.PerformanceErdcInstanceIdByEntityNameLoader;
import com.meldaro.uptime.erdc.perfcheck.ProcessRules;
import com.meldaro.uptime.erdc.perfcheck.UsedSwapRules;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.List;

public class MonitorPerformanceCheck extends Monitor {

    /**
     * Built from the raw parameters on each setParameters call; every rule group and interval
     * getter reads from it.
     */
    private MonitorPerformanceCheckParameters checkParameters;
    protected MonitorPerformanceCheckDataRetriever retriever = new MonitorPerformanceCheckDataRetriever();
    /**
     * Null when no performance instance matches the hostname; runPerformanceChecks then applies no
     * rules.
     */
    protected Long performanceErdcId;
    /**
     * A replacement passed to setLoader only affects the id if it is set before setParameters,
     * because the lookup happens there.
     */
    private PerformanceErdcInstanceIdByEntityNameLoader loader = new PerformanceErdcInstanceIdByEntityNameLoader();

    @Override
    public void setParameters(Parameters params, Long instanceId) {
        super.setParameters(params, instanceId);
        checkParameters = new MonitorPerformanceCheckParameters(params);
        // The id is resolved once here, not per run, so later host changes need another
        // setParameters call.
        performanceErdcId = getPerformanceErdcId();
    }

    @Override
    protected void monitor() {
        Session session = SessionManager.getSession();
        // The retriever uses this session for all queries in this run; it is closed in the finally
        // block below.
        retriever.setSession(session);
        try {
            runPerformanceChecks();
        } catch (Exception e) {
            // Any failure marks this run CRIT, so a result from an earlier run is not kept.
            Debug.printStackTrace(e);
            setMessage("Monitor failed: " + e.getMessage());
            setState(ErdcTransientState.CRIT);
        } finally {
            session.close();
        }
    }

    private void runPerformanceChecks() {
        // Accumulates the worst result across all rule groups; with no rules applied it keeps its
        // initial status.
        WorstMonitorStatus<PerformanceCheckRule> worstResult = new WorstMonitorStatus<>();
        if (performanceErdcId != null) {
            applyRules(worstResult);
        }
        // The status text must match an ErdcTransientState constant name, otherwise valueOf throws
        // and monitor() reports CRIT instead.
        setState(ErdcTransientState.valueOf(worstResult.toString()));
        // With no offender recorded, even after rules ran, the run reports the all-clear message.
        if (worstResult.getFirstOffender() != null) {
            setMessage(worstResult.getFirstOffender().getMessage());
        } else {
            setMessage("All checks are within bounds");
        }
    }

    /**
     * Results reach worstResult in this order: CPU, then swap and network, then process, then
     * retransmit.
     */
    protected void applyRules(WorstMonitorStatus worstResult) {
        processCpuRules(worstResult);
        processSingleSampleRules(worstResult);
        processProcessRules(worstResult);
        processRetransmitRules(worstResult);
    }

    private void processSingleSampleRules(WorstMonitorStatus worstResult) {
        // Looked up by hostname rather than by performanceErdcId, unlike the interval-based
        // groups.
        DataSample dataSample = retriever.getMostRecentDataSample(getHostname());

        UsedSwapRules usedSwapRules = checkParameters.getUsedSwapRules();
        NetworkRules networkRules = checkParameters.getNetworkRules();
        // Without a recent sample, swap and network rules are skipped and add nothing to
        // worstResult.
        if (dataSample != null) {
            usedSwapRules.checkForDataSample(dataSample, worstResult);
            networkRules.checkForDataSample(dataSample, worstResult);
        }
    }

    private void processProcessRules(WorstMonitorStatus worstResult) {
        processRuleWithInterval(checkParameters.getProcessRules(), getProcessInterval(), worstResult);
    }


    private void processCpuRules(WorstMonitorStatus worstResult) {
        processRuleWithInterval(checkParameters.getCpuRules(), getCpuInterval(), worstResult);
    }

    private void processRetransmitRules(WorstMonitorStatus worstResult) {
        processRuleWithInterval(checkParameters.getRetransmitRules(), getRetransmitsInterval(), worstResult);
    }


    /**
     * Fetches samples for the last interval minutes of this instance and checks the whole list; a
     * null list skips the group.
     */
    private void processRuleWithInterval(PerformanceCheckRule rules, Integer interval, WorstMonitorStatus worstResult) {
        List<DataSample> sampleList = retriever.getDataSampleListInMinuteRange(performanceErdcId, interval);
        if (sampleList != null) {
            rules.check(sampleList, worstResult);
        }
    }

    /**
     * A missing interval becomes 0, e.g. an unset CPU interval queries a 0-minute range.
     */
    private Integer getIntervalValue(Integer interval) {
        Integer result = interval;
        if (result == null) {
            result = 0;
        }
        return result;
    }

    public CpuRules getCpuRules() {
        return checkParameters.getCpuRules();
    }

    public UsedSwapRules getUsedSwapRules() {
        return checkParameters.getUsedSwapRules();
    }

    public ProcessRules getProcessRules() {
        return checkParameters.getProcessRules();
    }

    public void setRetriever(MonitorPerformanceCheckDataRetriever retriever) {
        this.retriever = retriever;
    }

    private Integer getCpuInterval(){
        return getIntervalValue(checkParameters.getCpuInterval());
    }

    public Integer getProcessInterval(){
        return getIntervalValue(checkParameters.getProcessInterval());
    }

    private Integer getRetransmitsInterval() {
        return getIntervalValue(checkParameters.getRetransmitInterval());
    }

    private Long getPerformanceErdcId() {
        loader.setEntityName(getHostname());
        return loader.execute();
    }

    public void setLoader(PerformanceErdcInstanceIdByEntityNameLoader loader) {
        this.loader = loader;
    }
}
