/*
 * Samples the IIS web service's total performance counters over WMI twice, 20 seconds apart, and
 * publishes twelve derived rates and counts as monitor variables. getIisMapping takes both samples
 * and hands them to the counter helpers, and doWork copies each value into a variable.
 * getOkMessage then builds the pass message from those stored variables, so the variables must be
 * added before the message is made. Missing samples yield an empty map, which becomes a hard
 * failure.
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

public class MonitorIISWmi extends WmiMonitor {

    private static final Logger logger = LogManager.getLogger(MonitorIISWmi.class); 

    public MonitorIISWmi(ErdcInstance perfErdc) {
        super(perfErdc);
    }

    @Override
    protected void doWork() {
        Map<String, Long> iisMapping = getIisMapping();

        // Each counter value is stored as its decimal string under the camel-case variable name
        // chosen in getIisMapping.
        Set<Map.Entry<String, Long>> entrySet = iisMapping.entrySet();
        for (Map.Entry<String, Long> entry : entrySet) {
            addVariable(entry.getKey(), entry.getValue().toString());
        }

        // Only an empty map fails the check, and that happens only when either WMI sample came
        // back null, not when counter values are zero.
        if (iisMapping.isEmpty()) {
            setHardFail("No IIS counters available");
        } else {
            setSoftPass(getOkMessage());
        }
    }

    private String getOkMessage() {
        IisMessage iisMessage = new IisMessage(getVariables());
        return "via WMI " + iisMessage.getMessage();
    }

    private Map<String, Long> getIisMapping() {
        // Rate counters need two raw readings, and the 20-second sleep between them is the
        // interval the bulk and per-second counters work over.
        CounterAccessor previous = getSample();
        sleep();
        CounterAccessor current = getSample();

        if (current == null || previous == null) {
            return new HashMap<>();
        }

        PerfCounterBulkCount bulkCounter = new PerfCounterBulkCount(current, previous);
        PerfCounterCounter counter = new PerfCounterCounter(current, previous);
        // Current connections is a point-in-time count, so it reads only the latest sample.
        PerfRawCountCounter rawCounter = new PerfRawCountCounter(current);

        Map<String, Long> map = new HashMap<>();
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
            Thread.sleep(20000);
        } catch (InterruptedException e) {
        	// An interrupted wait is only logged, and the second sample is still taken, over a
        	// shorter interval.
        	logger.debug("Interrupted while monitoring IIS.");
        }
    }
}
