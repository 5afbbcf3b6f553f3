/*
 * Turns the agent's reply to the Exchange command into sixteen named variables. The reply is one
 * line of values separated by a comma and a space. The base class checks that the field count
 * equals getArgumentCount. Then populateVariables stores fields 1 to 16, and field 0 is skipped.
 * The variable names match the ones MonitorExchangeWmi uses, so both collectors report the same
 * metric set.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;

public class MonitorExchangeAgent extends MonitorExchangeAgentBase {

    public MonitorExchangeAgent(ErdcInstance perfErdc, TimeInterval timeout) {
        super(perfErdc, timeout);
    }

    @Override
    protected int getArgumentCount() {
        // Counts field 0 as well as the sixteen stored values, because isValidForMonitor compares
        // this number with the raw split length.
        return 17;
    }

    @Override
    public void populateVariables(String output) {

        //declare array of data
        String[] args = output.trim().split(", ");

        addVariable("BytesSentPerSec", args[1]);
        addVariable("BytesReceivedPerSec", args[2]);
        addVariable("MessagesSentPerSec", args[3]);
        addVariable("MessagesReceivedPerSec", args[4]);
        addVariable("AveragebytesPerMessage", args[5]);
        addVariable("ConnectionsInboundCurrent", args[6]);
        addVariable("ConnectionsOutboundCurrent", args[7]);
        addVariable("AverageDeliveryTime", args[8]);
        addVariable("ActiveConnectionCount", args[9]);
        addVariable("ActiveClientLogons", args[10]);
        addVariable("ActiveUserCount", args[11]);
        addVariable("CurrentWebmailUsers", args[12]);
        addVariable("WebmailUserLogonsPerSec", args[13]);
        addVariable("RPCAveragedLatency", args[14]);
        addVariable("RPCOperationsPerSec", args[15]);
        addVariable("RPCRequests", args[16]);
    }

    @Override
    public String getCommand() {
        return "exchange20072010";
    }

}
