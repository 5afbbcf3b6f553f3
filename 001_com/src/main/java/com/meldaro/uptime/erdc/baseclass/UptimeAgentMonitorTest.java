/*
 * Checks that UptimeAgentMonitor takes its port and SSL setting from the performance ERDC rather
 * than from the user input. An anonymous subclass returns a fresh ErdcInstance over the shared
 * performanceParameters. Each assertion therefore sees whatever values were put there last.
 */
package com.meldaro.uptime.erdc.baseclass;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;

import junit.framework.TestCase;

public class UptimeAgentMonitorTest extends TestCase {

    private Parameters performanceParameters;

    @Override
    protected void setUp() throws Exception {
        performanceParameters = new Parameters();
    }

    public void testUseParametersFromPerformanceErdc() {
        setPerformancePort(5555);
        setPerformanceSsl(false);
        assertPortAndSsl(5555, false);

        setPerformancePort(6666);
        setPerformanceSsl(true);
        assertPortAndSsl(6666, true);
    }

    private void assertPortAndSsl(int expectedPort, boolean expectSsl) {
        UptimeAgentMonitor monitor = getMonitor();
        Integer port = monitor.getPort();
        assertEquals(expectedPort, port.intValue());
        assertEquals(expectSsl, monitor.isUsingSsl());
    }

    private void setPerformanceSsl(Boolean ssl) {
        performanceParameters.put("use-ssl", ssl.toString());
    }

    private void setPerformancePort(Integer port) {
        performanceParameters.put("port", port.toString());
    }

    private UptimeAgentMonitor getMonitor() {
        // Overriding the lookup means the test needs no real entity or stored ERDC.
        UptimeAgentMonitor monitor = new UptimeAgentMonitor() {
            @Override
            protected ErdcInstance getPerformanceErdcOfEntity(Long instanceId) {
                ErdcInstance erdcInstance = new ErdcInstance();
                erdcInstance.setParameters(performanceParameters);
                return erdcInstance;
            }
        };

        Parameters userInput = new Parameters();
        // The user's port 9998 is set so the test can show that it is replaced by the performance
        // port.
        userInput.put("port", "9998");
        monitor.setParameters(userInput, 1L);

        return monitor;
    }
}
