/*
 * Unit tests for IisMessage. Each builds a list of MonitorVariable objects, wraps it in a new
 * IisMessage and compares getMessage with an exact expected string. setUp gives every test a fresh
 * empty list, so testNoStatsMessage adds nothing and reaches the empty-map message.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.erdc.custom.MonitorVariable;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class IisMessageTest extends TestCase {

    private Collection<MonitorVariable> collected;

    @Override
    protected void setUp() throws Exception {
        collected = new ArrayList<MonitorVariable>();
    }

    public void testCoupleStatsMessage() {
        addVariable("byteSentPerSecond", 1);
        addVariable("bytesReceivedPerSecond", 2);
        // Only the two supplied stats appear. The other ten keys are absent and so are skipped,
        // leaving no extra separators.
        assertMessage("IIS stats - Bytes Sent/sec: 1, Bytes Received/sec: 2");
    }

    public void testFullMessage() {
        addVariable("byteSentPerSecond", 1);
        addVariable("bytesReceivedPerSecond", 2);
        addVariable("anonymousUsersPerSecond", 3);
        addVariable("nonAnonymousUsersPerSecond", 4);
        addVariable("currentConnections", 5);
        addVariable("connectionAttemptsPerSecond", 6);
        addVariable("logonAttemptsPerSecond", 7);
        addVariable("getRequestsPerSecond", 8);
        addVariable("postRequestsPerSecond", 9);
        addVariable("cgiRequestsPerSecond", 10);
        addVariable("ISAPIRequestsPerSecond", 11);
        addVariable("notFoundErrorsPerSecond", 12);
        // All twelve keys are supplied, which checks the fixed order and the ", " separator
        // between every pair.
        assertMessage("IIS stats - Bytes Sent/sec: 1, Bytes Received/sec: 2, Anonymous Users/sec: 3, Non Anonymous Users/sec: 4, Current Connections: 5, Connection Attempts/sec: 6, Logon Attempts/sec: 7, Get Requests/sec: 8, Post Requests/sec: 9, CGI Requests/sec: 10, ISAPI Requests/sec: 11, Not Found Errors/sec: 12");
    }

    public void testNoStatsMessage() {
        assertMessage("No IIS stats collected.");
    }

    private void assertMessage(final String expected) {
        IisMessage iisMessage = new IisMessage(collected);
        String message = iisMessage.getMessage();
        assertEquals(expected, message);
    }

    /**
     * The number is turned into a String because MonitorVariable is built here from a name and a
     * String value.
     */
    private void addVariable(final String name, final Integer value) {
        String valueString = value.toString();
        collected.add(new MonitorVariable(name, valueString));
    }

}
