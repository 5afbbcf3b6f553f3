/*
 * Sets a hostname and a virtual_host on a MonitorHTTP through setParameters and checks that
 * getHostname still returns the hostname, not the virtual host.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.util.Parameters;

import junit.framework.TestCase;

public class MonitorHTTPTest extends TestCase {

    public void testVirtualHostKeepsConfiguredHostname() {
        Parameters params = new Parameters();
        params.put("hostname", "webserver");
        params.put("virtual_host", "www.example.com");
        MonitorHTTP monitor = new MonitorHTTP();
        monitor.setParameters(params, 1L);
        assertEquals("webserver", monitor.getHostname());
    }
}
