/*
 * Checks parseArguments on its own, so no stored configuration or network is involved. Each case
 * builds an argument array from the shared hostname and command values, then checks either the
 * parsed fields or a null result for rejected input.
 */
package com.meldaro.uptime.erdc.communication;

import com.meldaro.uptime.base.util.Seconds;

import junit.framework.TestCase;

public class AgentCommunicatorAppTest extends TestCase {
    /**
     * Shared fixture: most tests reassign the arguments field, while some declare a local array
     * with the same name.
     */
    private AgentCommunicatorApp agentApp;
    private String hostname = "hostname";
    private String command = "command";
    private String[] arguments;

    @Override
    protected void setUp() throws Exception {
        agentApp = new AgentCommunicatorApp();
    }

    /**
     * An empty array fails the two-argument minimum.
     */
    public void testParseArgumentsEmpty() {
        String[] arguments = new String[0];
        assertNull(agentApp.parseArguments(arguments));
    }

    public void testParseArgumentsBasic() {
        arguments = new String[] {
            hostname,
            command};

        AgentCommandConfiguration result = agentApp.parseArguments(arguments);

        assertEquals(hostname, result.getHostname());
        assertEquals(command, result.getCommand());
    }

    /**
     * Command words after the hostname are joined with single spaces.
     */
    public void testParseArgumentsComplexCommand() {
        String commandParameter = "parm";
        String[] arguments = {
            hostname,
            command,
            commandParameter};

        AgentCommandConfiguration result = agentApp.parseArguments(arguments);

        assertEquals(hostname, result.getHostname());
        assertEquals(command + " " + commandParameter, result.getCommand());
    }

    /**
     * Port 123 is read from the token after -p, and the hostname from the token after that.
     */
    public void testParseArgumentsBasicWithPortOverride() {
        arguments = new String[] {
            "-p",
            "123",
            hostname,
            command};
        AgentCommandConfiguration result = agentApp.parseArguments(arguments);

        assertEquals(hostname, result.getHostname());
        assertEquals(command, result.getCommand());
        assertEquals(123, result.getPort());
    }

    /**
     * Three rejections: with no hostname after the port the length check fails, a hostname with no
     * command leaves the command blank, and a non-numeric port fails parseInt.
     */
    public void testParseArgumentsPortOverrideWithProblems() {
        arguments = new String[] {
            "-p",
            "123"};
        assertNull(agentApp.parseArguments(arguments));

        arguments = new String[] {
            "-p",
            "123",
            hostname};
        assertNull(agentApp.parseArguments(arguments));

        arguments = new String[] {
            "-p",
            "badport",
            hostname,
            command};
        assertNull(agentApp.parseArguments(arguments));
    }

    public void testParseArgumentsBasicWithSslOverride() {
        arguments = new String[] {
            "+s",
            hostname,
            command};
        AgentCommandConfiguration result = agentApp.parseArguments(arguments);

        assertEquals(hostname, result.getHostname());
        assertEquals(command, result.getCommand());
        assertTrue(result.isUseSsl());
    }

    /**
     * Combines both flags in the accepted order: +s is consumed first, then -p with its value.
     */
    public void testParseArgumentsBasicWithSslOverrideAndPortOverride() {
        arguments = new String[] {
            "+s",
            "-p",
            "123",
            hostname,
            command};
        AgentCommandConfiguration result = agentApp.parseArguments(arguments);

        assertEquals(hostname, result.getHostname());
        assertEquals(command, result.getCommand());
        assertEquals(123, result.getPort());
        assertTrue(result.isUseSsl());
    }

    /**
     * A -s after the port lands where the hostname should be, so parsing returns null.
     */
    public void testParseArgumentsWithBadOrdering() {
        arguments = new String[] {
            "-p",
            "123",
            "-s",
            hostname,
            command};
        assertNull(agentApp.parseArguments(arguments));
    }

    /**
     * -s stores SSL as off through the same setter that +s uses to turn it on.
     */
    public void testParseArgumentsBasicWithNotUseSslOverride() {
        arguments = new String[] {
            "-s",
            hostname,
            command};
        AgentCommandConfiguration result = agentApp.parseArguments(arguments);

        assertEquals(hostname, result.getHostname());
        assertEquals(command, result.getCommand());
        assertFalse(result.isUseSsl());
    }

    /**
     * Relies on Seconds equality, because the expected value is a new instance.
     */
    public void testParseTimeoutArgument() {
        arguments = new String[] {
            "-t",
            "30",
            hostname,
            command};

        AgentCommandConfiguration result = agentApp.parseArguments(arguments);

        assertEquals(hostname, result.getHostname());
        assertEquals(command, result.getCommand());
        assertEquals(new Seconds(30), result.getTimeout());
    }

    /**
     * The timeout text fails integer parsing, so null is returned before any hostname is read.
     */
    public void testParseMalformedTimeoutArgument() {
        arguments = new String[] {
            "-t",
            "some string",
            command};

        AgentCommandConfiguration result = agentApp.parseArguments(arguments);

        assertNull(result);
    }
}
