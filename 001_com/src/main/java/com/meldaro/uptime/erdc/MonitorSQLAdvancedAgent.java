package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.baseclass.UptimeAgentCollector;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;

import java.util.Collection;

/**
 * Collects SQL Server performance counters from the agent and maps one comma-separated reply onto
 * fourteen named variables.
 */
public class MonitorSQLAdvancedAgent extends UptimeAgentCollector {

    private String instanceName;

	public MonitorSQLAdvancedAgent(ErdcInstance perfErdc, TimeInterval timeout) {
        super(perfErdc, timeout);
    }

    @Override
	protected String getCommand() {
        // A non-empty instance name selects the named instance, sent quoted so names with spaces
        // stay one argument.
        if (instanceName != null && !"".equals(instanceName)) {
            return "sqlserverinstance \"" + instanceName + "\"";

        }
        return "sqlserver";

	}

	@Override
	protected String getOkMessage(Collection<MonitorVariable> monitorVariables) {
		return "All requested stats returned by the agent";
	}

	@Override
	protected boolean isValidForMonitor(String output) {
        // The reply must split on ", " into exactly 15 fields; fewer or more is rejected before
        // populateVariables reads fixed positions.
        String[] args = output.split(", ");
        return args.length == 15;

	}

	@Override
	protected void populateVariables(String output) {
        String[] args = output.split(", ");
        // Field 0 is skipped; fields 1 to 14 map in order onto the variables below.
        addVariable("lockWaitsPerSec", args[1]);
        addVariable("lockRequestsPerSec", args[2]);
        addVariable("averageLockWaitTime", args[3]);
        addVariable("userConnections", args[4]);
        addVariable("transactionsPerSec", args[5]);
        addVariable("totalDataFileSize", args[6]);
        addVariable("latchWaitTime", args[7]);
        addVariable("latchWaitsPerSec", args[8]);
        addVariable("averageLatchWaitTime", args[9]);
        addVariable("maxWorkspaceMemory", args[10]);
        addVariable("connectionMemory", args[11]);
        addVariable("grantedWorkspaceMemory", args[12]);
        addVariable("sqlCacheMemory", args[13]);
        addVariable("serverMemory", args[14]);
	}

	@Override
	public void setMonitorErdcParameters(CommonMonitorParameters parameters) {
        // An absent or empty "instance" parameter leads getCommand to query the default server.
        this.instanceName = parameters.getStringParameter("instance");
	}

	@Override
	public String getDefaultMessage() {
        return "SQL Server does not seem to be running on this system";
	}

}
