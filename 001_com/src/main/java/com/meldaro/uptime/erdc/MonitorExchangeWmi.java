/*
 * Collects the same Exchange metrics as the agent collector, but over WMI. doWork runs five
 * queries in a fixed order: SMTP send, SMTP receive, information store, webmail, then mailbox.
 * Each query reads only the first returned row of one formatted performance class. The private
 * addVariable helper copies chosen properties of that row into variables under the agent
 * collector's names.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.wmi.WmiResult;

public class MonitorExchangeWmi extends WmiMonitor {

    public MonitorExchangeWmi(ErdcInstance perfErdc) {
        super(perfErdc);
    }

    @Override
    protected void doWork() {
        addOutboundMetrics();
        addInboundMetrics();
        addExchangeISMetrics();
        addWebmailMetrics();
        addMailboxMetrics();
    }

    private void addMailboxMetrics() {
        String query = "select * from Win32_PerfFormattedData_MSExchangeIS_MSExchangeISMailbox";
        // The query has no instance filter, so whichever row comes first supplies both values.
        WmiResult rs = getFirstResultFromQuery(query);
        addVariable("AverageDeliveryTime", rs, "AverageDeliveryTime");
        addVariable("ActiveClientLogons", rs, "ActiveClientLogons");
    }

    private void addWebmailMetrics() {
        String query = "select * from Win32_PerfFormattedData_MSExchangeOWA_MSExchangeOWA";
        WmiResult result = getFirstResultFromQuery(query);
        addVariable("CurrentWebmailUsers", result, "CurrentUsers");
        addVariable("WebmailUserLogonsPerSec", result, "LogonsPerSec");
    }

    private void addExchangeISMetrics() {
        String query = "select * from Win32_PerfFormattedData_MSExchangeIS_MSExchangeIS";
        WmiResult rs = getFirstResultFromQuery(query);
        addVariable("RPCAveragedLatency", rs, "RPCAveragedLatency");
        addVariable("RPCOperationsPerSec", rs, "RPCOperationsPerSec");
        addVariable("RPCRequests", rs, "RPCRequests");
        addVariable("ActiveConnectionCount", rs, "ActiveConnectionCount");
        addVariable("ActiveUserCount", rs, "ActiveUserCount");
    }

    private void addInboundMetrics() {
        // The Name = '_total' filter restricts the result to the aggregate instance across all
        // receive connectors. The send query below does the same.
        String query = "select * from Win32_PerfFormattedData_MSExchangeTransportSmtpReceive_MSExchangeTransportSmtpReceive where Name = '_total'";
        WmiResult rs = getFirstResultFromQuery(query);

        addVariable("BytesReceivedPerSec", rs, "BytesReceivedPerSec");
        addVariable("MessagesReceivedPerSec", rs, "MessagesReceivedPerSec");
        addVariable("AveragebytesPerMessage", rs, "AveragebytesPerMessage");
        // Both SMTP classes expose a property called ConnectionsCurrent. Only the variable name
        // tells inbound from outbound; the outbound one is set in addOutboundMetrics.
        addVariable("ConnectionsInboundCurrent", rs, "ConnectionsCurrent");
    }

    
    private void addOutboundMetrics() {
        String query = "select * from Win32_PerfFormattedData_MSExchangeTransportSmtpSend_MSExchangeTransportSmtpSend where Name = '_total'";
        WmiResult rs = getFirstResultFromQuery(query);
        addVariable("BytesSentPerSec", rs, "BytesSentPerSec");
        addVariable("MessagesSentPerSec", rs, "MessagesSentPerSec");
        addVariable("ConnectionsOutboundCurrent", rs, "ConnectionsCurrent");

    }

    /**
     * Reads the WMI property as a string and stores it under the variable name. The three-argument
     * form keeps each query method short.
     */
    private void addVariable(String uptimeVariable, WmiResult result, String wmiVariable) {
        addVariable(uptimeVariable, result.getString(wmiVariable));
    }

}
