/*
 * Exercises AgentChannel's version handling through a channel whose sendCommand returns the
 * testString field. It also runs one real SSL exchange against a local server socket that never
 * replies.
 */
package com.meldaro.uptime.erdc.communication;

import com.meldaro.uptime.base.util.Seconds;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import junit.framework.TestCase;

public class AgentChannelTest extends TestCase {

    // returned by the stubbed sendCommand in place of a real agent response
    protected String testString = null;
    private AgentChannel agentChannel = null;

    /*
     * Test a version response without a trailing line feed
     */
    public void testMissingLineFeedDoesntThrownException() throws IOException {
        // Becomes "test\n" internally and comes back as "test".
        testString = "test";

        String ver = agentChannel.getAgentVersion();
        assertNotNull(ver);
    }

    /*
     * Test empty string behaviour
     */
    public void testAgentVersionEmpty() throws IOException {
        // An empty reply short-circuits to "0.0" before any line-feed search.
        testString = "";
        String ver = agentChannel.getAgentVersion();
        assertNotNull(ver);
    }

    public void testAgentVersionSameOnRepeatedCalls() throws IOException {
        // Both calls return "5.0\nbuild 12": the first caches the reply with an appended line
        // feed, and the second cuts the cached text.
        testString = "5.0\nbuild 12";
        assertEquals(agentChannel.getAgentVersion(), agentChannel.getAgentVersion());
    }

    public void testSslCommandTimesOutWhenAgentNeverAnswers() throws Exception {
        // Port 0 lets the system choose a free port; the server never reads or writes, so the
        // handshake gets no reply.
        ServerSocket server = new ServerSocket(0);
        try {
            final AgentChannel channel = new AgentChannel("localhost", server.getLocalPort(), new Seconds(1), true);
            Future<String> reply = Executors.newSingleThreadExecutor().submit(new Callable<String>() {
                public String call() throws Exception {
                    return channel.sendCommand("ver");
                }
            });
            // Expects the fixed SSL error text within ten seconds; a longer wait makes get throw
            // TimeoutException.
            assertEquals("ERR The host was not configured to use SSL", reply.get(10, TimeUnit.SECONDS));
        } finally {
            server.close();
        }
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();

        // The override keeps these tests off the network, so "no-such-host" is never resolved.
        agentChannel = new AgentChannel("no-such-host") {

            @Override
            public String sendCommand(String command_to_send) {
                return testString;
            }
        };
    }

    @Override
    protected void tearDown() throws Exception {
        agentChannel = null;
        super.tearDown();
    }

}
