/*
 * Checks the tail of a Windows event log through an agent command and evaluates the lines against
 * the configured search criteria. setMonitorErdcParameters must come before monitor. monitor loads
 * the instance's last check date, skips the first run, and stores an ErdcRunResult, which
 * getMessage and getState then read.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatusByInstanceIdLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.baseclass.UptimeAgentCollector;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;
import com.meldaro.uptime.erdc.helper.ErdcRunResult;
import com.meldaro.uptime.erdc.mslog.AgentEventFormatter;
import com.meldaro.uptime.erdc.mslog.MsLogLineAgentParser;
import com.meldaro.uptime.erdc.mslog.MsLogRecord;
import com.meldaro.uptime.erdc.mslog.SearchCriteria;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MonitorMsLogAgent extends UptimeAgentCollector {

    private String logFileName = "";
    private long numLines;
    private CommonMonitorParameters parameters;
    private ErdcRunResult result;

    public MonitorMsLogAgent(ErdcInstance perfErdc, TimeInterval agentCommandsTimeout) {
        super(perfErdc, agentCommandsTimeout);
    }

    /**
     * A "log" value of "Other" means the log name comes from "otherLog"; "lines" sets how many
     * trailing lines the agent returns.
     */
    public void setMonitorErdcParameters(CommonMonitorParameters parameters) {
        this.parameters = parameters;
        logFileName = parameters.getStringParameter("log");
        if (logFileName.equals("Other")) {
            logFileName = parameters.getStringParameter("otherLog");
        }
        numLines = parameters.getIntegerParameter("lines");
    }

    public void monitor() {
        Date lastRunDate = getLastRunDate();
        // A last check date equal to the epoch marks an instance that has never been checked,
        // which gives UNKNOWN instead of an evaluation of the whole log tail.
        if (isFirstRun(lastRunDate)) {
            result = new ErdcRunResult(ErdcTransientState.UNKNOWN, "This is the first run. Nothing to do.");
            return;
        }

        String output = sendAgentCommand(getCommand());
        List<MsLogRecord> records = parseIntoRecords(output);
        SearchCriteria searchCriteria = SearchCriteria.createFrom(parameters);
        // The last check date becomes the evaluator's reference time, paired with the
        // agent-specific event formatter.
        MsLogEvaluator msLogEvaluator = new MsLogEvaluator(searchCriteria, lastRunDate, new AgentEventFormatter());
        result = msLogEvaluator.evaluate(records);
    }

    private boolean isFirstRun(Date lastCheck) {
        Date timeZero = new Date(0);
        return lastCheck.equals(timeZero);
    }

    private Date getLastRunDate() {
        Long instanceId = parameters.getInstanceId();
        ErdcCurrentStatusByInstanceIdLoader loader = new ErdcCurrentStatusByInstanceIdLoader();
        loader.setErdcInstanceId(instanceId);
        ErdcCurrentStatus currentStatus = loader.load();
        return currentStatus.getLastCheckDate();
    }

    private List<MsLogRecord> parseIntoRecords(String output) {
        // CRLF pairs are replaced before lone CRs so that each pair becomes one newline, not two.
        // For example, "a\r\nb\r\n" yields the lines "a" and "b", because split drops trailing
        // empty strings.
        String normalizedOutput = output.replaceAll("\r\n", "\n").replaceAll("\r", "\n");
        String[] lines = normalizedOutput.split("(\n)");
        List<MsLogRecord> records = new ArrayList<MsLogRecord>();
        MsLogLineAgentParser parser = new MsLogLineAgentParser();
        for (String line : lines) {
            records.add(parser.parse(line));
        }
        sortRecentRecordsFirst(records);
        return records;
    }

    private void sortRecentRecordsFirst(List<MsLogRecord> records) {
        // no other choice but to assume the records come in most-recent-records-last order.
        Collections.reverse(records);
    }

    protected String getCommand() {
        return "tailvaradm " + numLines + " " + logFileName;
    }

    public String getMessage() {
        return result.getMessage();
    }

    /**
     * The result's status string must match an ErdcTransientState constant name, and monitor must
     * have run first, because result is unset until then.
     */
    public ErdcTransientState getState() {
        return ErdcTransientState.valueOf(result.getStatus());
    }

    protected void populateVariables(String output) {
    }

    protected String getOkMessage(Collection<MonitorVariable> monitorVariables) {
        return null;
    }

    protected boolean isValidForMonitor(String output) {
        return false;
    }
    
}
