/*
 * Unit tests for ReportServlet.getQueryStringForProxyCall, checking that the remoteRequest=true
 * flag always leads the query string.
 */
package com.meldaro.uptime.base;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class ReportServletTest extends TestCase {
    private ReportServlet servlet;

    @Override
    protected void setUp() throws Exception {
        servlet = new ReportServlet();
    }

    public void testQueryStringForProxyRquest() {
        Map<String, String[]> map = new HashMap<String, String[]>();
        map.put("name", new String[]{"value"});
        String proxyQs = servlet.getQueryStringForProxyCall(map);
        assertEquals("remoteRequest=true&name=value", proxyQs);
    }

    /**
     * With a null map, the converter's part is expected to be empty, leaving only the flag and a
     * trailing ampersand.
     */
    public void testQueryStringForProxyRquestWithNullQs() {
        Map<String, String[]> map = null;
        String proxyQs = servlet.getQueryStringForProxyCall(map);
        assertEquals("remoteRequest=true&", proxyQs);
    }
}
