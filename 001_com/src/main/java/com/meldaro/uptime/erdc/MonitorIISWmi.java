/*
 * Collects IIS statistics over WMI from the raw W3SVC _Total counters. It takes two samples twenty
 * seconds apart. Per-second values are computed from the pair of samples, and current connections
 * comes from the later sample alone. Each value is stored as a variable. An empty result is a hard
 * failure; otherwise a soft pass reports connections and GET rate.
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

public class MonitorIISWmi extends WmiMonitor {
    public MonitorIISWmi(ErdcInstance perfErdc) {
        super(perfErdc);
    }

    @Override
    protected void doWork() {
        Map<String, Long> iisMapping = getIisMapping();
        Set<Map.Entry<String, Long>> entrySet = iisMapping.entrySet();
        // HashMap iteration order is unspecified, so variables are added in no fixed order.
        for (Map.Entry<String, Long> entry : entrySet) {
            addVariable(entry.getKey(), entry.getValue().toString());
        }
        // The map is empty only when either sample was missing. Otherwise all twelve keys are
        // filled.
        if (iisMapping.isEmpty()) {
            setHardFail("No IIS counters available");
        } else {
            setSoftPass(getOkMessage());
        }
    }

    private String getOkMessage() {
        return "IIS Stats - Current Connections: " + getValueFor("currentConnections") +
                ", GET Requests/sec: " + getValueFor("getRequestsPerSecond") + ", via WMI";
    }

    private Map<String, Long> getIisMapping() {
        CounterAccessor previous = getSample();
        // Rate counters need two readings. This call blocks the monitoring thread for the full
        // twenty seconds between them.
        sleep();
        CounterAccessor current = getSample();
        // If either query returned no row, an empty map is returned, and doWork reports it as a
        // hard failure.
        if (current == null || previous == null) {
            return new HashMap<String, Long>();
        }

        // The bulk-count and counter calculators take both samples to derive per-second rates. The
        // raw-count calculator reads only the current sample.
        PerfCounterBulkCount bulkCounter = new PerfCounterBulkCount(current, previous);
        PerfCounterCounter counter = new PerfCounterCounter(current, previous);
        PerfRawCountCounter rawCounter = new PerfRawCountCounter(current);

        Map<String, Long> map = new HashMap<String, Long>();
        map.put("byteSentPerSecond", bulkCounter.getValue("BytesSentPersec"));
        map.put("bytesReceivedPerSecond", bulkCounter.getValue("BytesReceivedPersec"));

        map.put("anonymousUsersPerSecond", counter.getValue("AnonymousUsersPersec"));
        map.put("nonAnonymousUsersPerSecond", counter.getValue("NonAnonymousUsersPersec"));
        map.put("currentConnections", rawCounter.getValue("CurrentConnections"));
        map.put("connectionAttemptsPerSecond", counter.getValue("ConnectionAttemptsPersec"));
        map.put("logonAttemptsPerSecond", counter.getValue("LogonAttemptsPersec"));
        map.put("getRequestsPerSecond", counter.getValue("GetRequestsPersec"));
        map.put("postRequestsPerSecond", counter.getValue("PostRequestsPersec"));
        map.put("cgiRequestsPerSecond", counter.getValue("CGIRequestsPersec"));
        map.put("ISAPIRequestsPerSecond", counter.getValue("ISAPIExtensionRequestsPersec"));
        map.put("notFoundErrorsPerSecond", counter.getValue("NotFoundErrorsPersec"));
        return map;
    }

    private CounterAccessor getSample() {
        String query = "Select * from Win32_PerfRawData_W3SVC_WebService Where Name ='_Total'";
        return getFirstResultFromQuery(query);
    }

    private void sleep() {
        try {
            // An interrupt ends the wait early and prints the stack trace. The interrupt status is
            // not restored, and the second sample is taken at once.
            Thread.sleep(20000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
