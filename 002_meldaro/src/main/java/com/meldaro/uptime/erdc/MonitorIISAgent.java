/*
 * Collects IIS counters from an agent through the "iis" command and turns one comma-separated
 * output line into named monitor variables. isValidForMonitor accepts only output with exactly 13
 * fields; the first is skipped and the other twelve become variables. The OK message is built by
 * IisMessage from those variables.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.baseclass.UptimeAgentCollector;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;

import java.util.Collection;

public class MonitorIISAgent extends UptimeAgentCollector {

    public MonitorIISAgent(ErdcInstance perfErdc, TimeInterval timeout) {
        super(perfErdc, timeout);
    }

    @Override
    protected void populateVariables(String output) {
        // The separator is a comma followed by a space. Field 0 is not stored, so the counters
        // occupy indexes 1 to 12.
        String[] args = output.split(", ");

        this.addVariable("byteSentPerSecond", args[1]);
        this.addVariable("bytesReceivedPerSecond", args[2]);
        this.addVariable("anonymousUsersPerSecond", args[3]);
        this.addVariable("nonAnonymousUsersPerSecond", args[4]);
        this.addVariable("currentConnections", args[5]);
        this.addVariable("connectionAttemptsPerSecond", args[6]);
        this.addVariable("logonAttemptsPerSecond", args[7]);
        this.addVariable("getRequestsPerSecond", args[8]);
        this.addVariable("postRequestsPerSecond", args[9]);
        this.addVariable("cgiRequestsPerSecond", args[10]);
        this.addVariable("ISAPIRequestsPerSecond", args[11]);
        // Only the last field is trimmed, because trailing whitespace at the end of the line stays
        // attached to it.
        this.addVariable("notFoundErrorsPerSecond", args[12].trim());

    }

    @Override
    protected String getOkMessage(Collection<MonitorVariable> monitorVariables) {
        IisMessage iisMessage = new IisMessage(monitorVariables);
        return iisMessage.getMessage();
    }

    @Override
    protected boolean isValidForMonitor(String output) {
        String[] args = output.split(", ");
        // Requiring exactly 13 fields guarantees that indexes 1 to 12 exist when populateVariables
        // reads them.
        return args.length == 13;
    }

    /**
     * No monitor parameters affect this collector.
     */
    @Override
    public void setMonitorErdcParameters(CommonMonitorParameters parameters) {

    }

    @Override
    public String getCommand() {
        return "iis";
    }
}
