/*
 * Reads Exchange 2003 counters from the agent's "exchange" command. The reply is a comma-and-space
 * separated line with 11 fields. Field 0 is skipped and fields 1 to 10 become variables whose
 * names match those the WMI collector produces.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.TimeInterval;

public class MonitorExchange2003Agent extends MonitorExchangeAgentBase {

    public MonitorExchange2003Agent(ErdcInstance perfErdc, TimeInterval timeout) {
        super(perfErdc, timeout);
    }

    @Override
    protected int getArgumentCount() {
        return 11;
    }

    @Override
    public void populateVariables(String output) {
        // The text is trimmed before it is split on ", "; a reply with fewer than 11 fields throws
        // an ArrayIndexOutOfBoundsException here.
        String[] args = output.trim().split(", ");
        addVariable("webMailSendsPS", args[1]);
        addVariable("webMailAuthsPS", args[2]);
        addVariable("smtpBytesSentPS", args[3]);
        addVariable("smtpBytesReceivedPS", args[4]);
        addVariable("smtpBytesTotalPS", args[5]);
        addVariable("smtpLocalQueueLength", args[6]);
        addVariable("smtpMessagesPS", args[7]);
        addVariable("smtpInboundConnections", args[8]);
        addVariable("smtpOutboundConnections", args[9]);
        addVariable("smtpConnectionErrorsPS", args[10]);
    }

    @Override
    public String getCommand() {
        return "exchange";
    }

}
