/*
 * Checks that MonitorSplunkQuery reads its query from the "splunkQuery" parameter and stores ""
 * when that parameter is absent.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;

import junit.framework.TestCase;

public class MonitorSplunkQueryTest extends TestCase {

    private MonitorSplunkQuery monitor;

    @Override
    protected void setUp() throws Exception {
        monitor = new MonitorSplunkQuery();
    }

    public void testSetParams() {
        Parameters params = new Parameters();
        Long instanceId = 1L;
        monitor.setParameters(params, instanceId);

        assertEquals("", monitor.getSplunkQuery());

        String testQuery = "aquery";
        // The same Parameters object is changed and loaded again, so the second call must replace
        // the value read by the first.
        params.put("splunkQuery", testQuery);
        monitor.setParameters(params, instanceId);

        assertEquals(testQuery, monitor.getSplunkQuery());
    }
}
