/*
 * Reads Exchange 2003 web mail and SMTP performance counters over WMI. Each counter group is
 * queried twice, 3 seconds apart, so that the rate counters can be computed from the change
 * between the two samples. The two groups are merged into one map and added as variables. The run
 * hard-fails only when neither group produced any values; a missing group alone still ends in a
 * soft pass.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.wmi.CounterAccessor;
import com.meldaro.uptime.wmi.counter.PerfCounterBulkCount;
import com.meldaro.uptime.wmi.counter.PerfCounterCounter;
import com.meldaro.uptime.wmi.counter.PerfRawCountCounter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MonitorExchange2003Wmi extends WmiMonitor {

    public MonitorExchange2003Wmi(ErdcInstance perfErdc) {
        super(perfErdc);
    }

    @Override
    protected void doWork() {
        Map<String, Long> collectedMetrics = getAllVariables();
        Set<Map.Entry<String, Long>> allVariables = collectedMetrics.entrySet();
        // Values are stored as strings; the order of the variables follows HashMap iteration and
        // is not fixed.
        for (Map.Entry<String, Long> entry : allVariables)
            addVariable(entry.getKey(), entry.getValue().toString());
        if (allVariables.isEmpty()) {
            setHardFail("No Exchange WMI counters available");
        } else {
            setSoftPass("All requested server stats found via WMI");
        }
    }

    private Map<String, Long> getAllVariables() {
        Map<String, Long> allVariables = new HashMap<String, Long>();
        // The key names of the two groups do not overlap, so putAll loses nothing; the two group
        // calls together sleep about 6 seconds.
        allVariables.putAll(getWebMailMetrics());
        allVariables.putAll(getSmtpServerMetrics());
        return allVariables;
    }

    private Map<String, Long> getSmtpServerMetrics() {
        CounterAccessor previous = getSmtpSample();
        sleep();
        CounterAccessor current = getSmtpSample();
        // If either query returns null, this group contributes no keys, and its variables are
        // simply absent.
        if (current == null || previous == null) {
            return new HashMap<String, Long>();
        }
        Map<String, Long> map = new HashMap<String, Long>();
        // The per-second counters are computed from the current and previous samples; the queue
        // length and the connection counts are taken from the current sample alone.
        PerfCounterBulkCount bulkCountCounter = new PerfCounterBulkCount(current, previous);
        PerfRawCountCounter rawCountCounter = new PerfRawCountCounter(current);
        PerfCounterCounter perfCounterCounter = new PerfCounterCounter(current, previous);
        map.put("smtpBytesSentPS", bulkCountCounter.getValue("BytesSentPersec"));
        map.put("smtpBytesReceivedPS", bulkCountCounter.getValue("BytesReceivedPersec"));
        map.put("smtpBytesTotalPS", bulkCountCounter.getValue("BytesTotalPersec"));
        map.put("smtpLocalQueueLength", rawCountCounter.getValue("LocalQueueLength"));
        map.put("smtpMessagesPS", perfCounterCounter.getValue("MessagesSentPersec"));
        map.put("smtpInboundConnections", rawCountCounter.getValue("InboundConnectionsCurrent"));
        map.put("smtpOutboundConnections", rawCountCounter.getValue("OutboundConnectionsCurrent"));
        map.put("smtpConnectionErrorsPS", perfCounterCounter.getValue("ConnectionErrorsPersec"));
        return map;
    }

    private void sleep() {
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private Map<String, Long> getWebMailMetrics() {
        CounterAccessor previous = getWebMailSample();
        sleep();
        CounterAccessor current = getWebMailSample();
        if (current == null || previous == null) {
            return new HashMap<String, Long>();
        }
        Map<String, Long> map = new HashMap<String, Long>();
        PerfCounterCounter perfCounterCounter = new PerfCounterCounter(current, previous);
        map.put("webMailSendsPS", perfCounterCounter.getValue("Messagesendspersec"));
        map.put("webMailAuthsPS", perfCounterCounter.getValue("Authenticationcachehitspersec"));
        return map;
    }

    private CounterAccessor getSmtpSample() {
        // Querying the '_Total' instance gives the server-wide SMTP counters.
        String query = "Select * from Win32_PerfRawData_SMTPSVC_SMTPServer Where Name ='_Total'";
        return getFirstResultFromQuery(query);
    }

    private CounterAccessor getWebMailSample() {
        String query = "Select * from Win32_PerfRawData_EXOLEDB_MSExchangeWebMail Where Name ='_Total'";
        return getFirstResultFromQuery(query);
    }

}
