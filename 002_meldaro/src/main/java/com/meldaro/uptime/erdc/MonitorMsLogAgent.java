/*
 * Checks a Windows event log through the monitoring agent by tailing its last lines and evaluating
 * them against the configured search criteria, together with the date of the previous check.
 * setMonitorErdcParameters must run before monitor. monitor reads the stored last check date,
 * sends the tail command, parses and sorts the output and keeps an ErdcRunResult. getMessage and
 * getState read that result, so they are usable only after monitor has run.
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
import com.meldaro.uptime.erdc.mslog.MsLogSorter;
import com.meldaro.uptime.erdc.mslog.SearchCriteria;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class MonitorMsLogAgent extends UptimeAgentCollector {

    private long numLines;
    private String logFileName = "";
    private CommonMonitorParameters parameters;
    private ErdcRunResult result;

    public MonitorMsLogAgent(ErdcInstance perfErdc, TimeInterval timeout) {
    	super(perfErdc, timeout);
    }

    @Override
    public void setMonitorErdcParameters(CommonMonitorParameters parameters) {
        this.parameters = parameters;
        logFileName = parameters.getStringParameter("log");
        // Choosing "Other" in the log list means the actual log name comes from the free-text
        // "otherLog" parameter.
        if ("Other".equals(logFileName)) {
            logFileName = parameters.getStringParameter("otherLog");
        }
        // The "lines" parameter is the number of log lines the agent tails, so 50 with log
        // "System" gives the command "tailvaradm 50 System".
        numLines = parameters.getIntegerParameter("lines").intValue();
    }

    @Override
    public void monitor() {
        Date lastRunDate = getLastRunDate();

        // A last check date equal to the epoch is taken to mean there was no earlier run, so there
        // is no start point and the result is UNKNOWN.
        if (isFirstRun(lastRunDate)) {
            result = new ErdcRunResult(ErdcTransientState.UNKNOWN, "This is the first run. Nothing to do.");
            return;
        }

        String output = sendAgentCommand(getCommand());
        List<MsLogRecord> records = parseIntoRecords(output);

        SearchCriteria searchCriteria = SearchCriteria.createFrom(parameters);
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
        // Windows and lone carriage-return line endings are turned into plain newlines first, so
        // the split yields one entry per log line whatever the agent sent.
        String normalizedOutput = output.replaceAll("\r\n", "\n").replaceAll("\r", "\n");
        String[] lines = normalizedOutput.split("(\n)");

        List<MsLogRecord> records = new ArrayList<>();
        MsLogLineAgentParser parser = new MsLogLineAgentParser();
        for (String line : lines) {
            records.add(parser.parse(line));
        }

        // Records are put newest first before they reach the evaluator.
        sortRecentRecordsFirst(records);

        return records;
    }

    private void sortRecentRecordsFirst(List<MsLogRecord> records) {
        MsLogSorter.sortByDateDescending(records);
    }

    @Override
    protected String getCommand() {
        return "tailvaradm " + numLines + " " + logFileName;
    }

    // Stubs for UptimeAgentCollector's methods, unused by this monitor:
    @Override
    protected boolean isValidForMonitor(String output) {
        return false;
    }

    @Override
    protected void populateVariables(String output) {}

	@Override
	protected String getOkMessage(Collection<MonitorVariable> monitorVariables) {
		return null;
	}

	@Override
	public String getMessage() {
        // Throws a NullPointerException if called before monitor, because result is only assigned
        // there.
        return result.getMessage();
    }

	@Override
	public ErdcTransientState getState() {
		return result.getState();
	}

}
