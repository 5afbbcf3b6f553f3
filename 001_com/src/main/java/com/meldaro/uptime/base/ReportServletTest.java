/*
 * Checks that getQueryStringForProxyCall puts the proxyRequestSent=true marker before the
 * converted parameters. It also checks that a null map leaves only the marker and a trailing
 * ampersand.
 */
package com.meldaro.uptime.base;

import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

public class ReportServletTest extends TestCase {

    private ReportServlet servlet;

    protected void setUp() throws Exception {
        servlet = new ReportServlet();
    }

    public void testQueryStringForProxyRquest(){
        Map<String, String[]> map = new HashMap<String, String[]>();
        map.put("name", new String[]{"value"});
        String proxyQs = servlet.getQueryStringForProxyCall(map);
        assertEquals("proxyRequestSent=true&name=value", proxyQs);
    }

    public void testQueryStringForProxyRquestWithNullQs(){
        Map<String, String[]> map = null;
        String proxyQs = servlet.getQueryStringForProxyCall(map);
        assertEquals("proxyRequestSent=true&", proxyQs);
    }

}
