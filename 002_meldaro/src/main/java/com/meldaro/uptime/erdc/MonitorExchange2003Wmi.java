/*
 * Collects Exchange Server 2003 statistics through WMI by reading raw performance counters twice
 * and turning the two readings into rates and gauges. Webmail and SMTP metrics are each sampled
 * twice with a three-second pause between readings, so one run takes at least six seconds. The
 * results are merged into one map, each entry becomes a monitor variable, and the outcome is a
 * hard fail when nothing was collected and a soft pass otherwise.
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

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * This class implements a monitor for Exchange Server 2003 using WMI.
 */
public class MonitorExchange2003Wmi extends WmiMonitor {
    private static final Logger logger = LogManager.getLogger(MonitorExchange2003Wmi.class);

    public MonitorExchange2003Wmi(ErdcInstance perfErdc) {
        super(perfErdc);
    }

    @Override
    protected void doWork() {
        // The values are turned into strings, so a null counter value would throw here.
        Map<String,Long> collectedMetrics = getAllVariables();
        Set<Map.Entry<String,Long>> allVariables = collectedMetrics.entrySet();
        for (Map.Entry<String, Long> entry : allVariables) {
            addVariable(entry.getKey(), entry.getValue().toString());
        }
        // Collection is all or nothing per group, so only a run where both the webmail and the
        // SMTP query fail gives an empty map.
        if (allVariables.isEmpty()) {
            setHardFail("No Exchange WMI counters available");
        } else {
            setSoftPass("All requested server stats found via WMI");
        }
    }

    private Map<String, Long> getAllVariables() {
        Map<String, Long> allVariables = new HashMap<String, Long>();

        // The two maps use different key prefixes, so merging them with putAll never overwrites a
        // value.
        allVariables.putAll(getWebMailMetrics());
                
        allVariables.putAll(getSmtpServerMetrics());
        return allVariables;
    }
    
    private Map<String, Long> getSmtpServerMetrics() {
        CounterAccessor previous = getSmtpSample();
        sleep();
        CounterAccessor current = getSmtpSample();

        // A missing reading in either sample drops the whole SMTP group instead of reporting
        // partial values.
        if ((current == null) || (previous == null)) {
            return new HashMap<String, Long>();
        }

        Map<String, Long> map = new HashMap<String, Long>();
        
        // The bulk-count and counter calculations use the difference between the two readings; the
        // raw count uses only the current one.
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
            // Sets the gap between the two readings that per-second rates are calculated over.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            // When interrupted, the pause ends early and the current thread's interrupt flag is
            // left cleared by Thread.sleep; sampling continues anyway.
            logger.debug("Interrupted while monitoring Exchange.");
        }
    }


    private Map<String, Long> getWebMailMetrics() {
        CounterAccessor previous = getWebMailSample();
        sleep();
        CounterAccessor current = getWebMailSample();

        // Returns an empty map if either reading is missing, as the SMTP group does.
        if ((current == null) || (previous == null)) {
            return new HashMap<String, Long>();
        }

        Map<String, Long> map = new HashMap<String, Long>();
        PerfCounterCounter perfCounterCounter = new PerfCounterCounter(current, previous);

        map.put("webMailSendsPS", perfCounterCounter.getValue("Messagesendspersec"));
        map.put("webMailAuthsPS", perfCounterCounter.getValue("Authenticationcachehitspersec"));

        return map;
    }

    private CounterAccessor getSmtpSample() {
        // Only the "_Total" instance is queried, so the values cover the whole server, not single
        // virtual servers.
        String query = "Select * from Win32_PerfRawData_SMTPSVC_SMTPServer Where Name ='_Total'";
        return getFirstResultFromQuery(query);
    }

    private CounterAccessor getWebMailSample() {
        String query = "Select * from Win32_PerfRawData_EXOLEDB_MSExchangeWebMail Where Name ='_Total'";
        return getFirstResultFromQuery(query);
    }

}
