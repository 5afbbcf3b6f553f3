/*
 * Turns the agent's reply to the "iis" command into twelve IIS variables. A reply is valid only
 * with exactly 13 fields separated by a comma and a space; field 0 is skipped and fields 1 to 12
 * are stored. The OK message quotes the current connections and GET requests per second from the
 * stored values.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.baseclass.UptimeAgentCollector;
import com.meldaro.uptime.erdc.custom.MonitorVariable;

import java.util.Collection;

public class MonitorIISAgent extends UptimeAgentCollector {
    public MonitorIISAgent(ErdcInstance perfErdc, TimeInterval timeout) {
        super(perfErdc, timeout);
    }

    @Override
    protected void populateVariables(String output) {
        //declare array of data
        String[] args = output.split(", ");

        //assign ERDC variables
        addVariable("byteSentPerSecond", args[1]);
        addVariable("bytesReceivedPerSecond", args[2]);
        addVariable("anonymousUsersPerSecond", args[3]);
        addVariable("nonAnonymousUsersPerSecond", args[4]);
        addVariable("currentConnections", args[5]);
        addVariable("connectionAttemptsPerSecond", args[6]);
        addVariable("logonAttemptsPerSecond", args[7]);
        addVariable("getRequestsPerSecond", args[8]);
        addVariable("postRequestsPerSecond", args[9]);
        addVariable("cgiRequestsPerSecond", args[10]);
        addVariable("ISAPIRequestsPerSecond", args[11]);
        addVariable("notFoundErrorsPerSecond", args[12].trim());
    }

    @Override
    protected String getOkMessage(Collection<MonitorVariable> monitorVariables) {
        getValueFor("currentConnections");
        // The values are read back from variables populateVariables has already stored, so
        // populateVariables must run first.
        return "IIS Stats - Current Connections: " + getValueFor("currentConnections") +
                ", GET Requests/sec: " + getValueFor("getRequestsPerSecond");
    }

    @Override
    protected boolean isValidForMonitor(String output) {
        // For example, "x, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12" splits into 13 fields and is
        // valid. A reply with one value missing gives 12 and is rejected.
        String[] args = output.split(", ");

        return (args.length == 13);
    }

    @Override
    public String getCommand() {
        return "iis";
    }
}
