/*
 * Checks how the retriever handles agent output holding only a timestamp line, using a stub Agent
 * that answers every command with the same string.
 */
package com.meldaro.uptime.erdc.performance;

import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;

import java.io.IOException;

import junit.framework.TestCase;

public class PerformanceDataRetrieverTest extends TestCase {

    private PerformanceDataRetriever retriever;

    private String agentResult = "200510201249\n";
    private Agent agent;
    private AgentCommunicatorHolder agentHolder;

    protected void setUp() throws Exception {
        retriever = new PerformanceDataRetriever();

        agent = new Agent() {

            public String getAgentVersion() {
                return null;
            }

            public String sendCommand(String command) {
                return agentResult;
            }

            public void setTimeout(TimeInterval seconds) {
            }
        };

        agentHolder = new AgentCommunicatorHolder();
        agentHolder.setAgent(agent);
    }

    public void testGetDiskStatsWithNoDataLine() throws IOException {
        // cleanString leaves "200510201249", a single token with no device column, so
        // parseDiskData skips that line and returns an empty array.
        DiskData[] result = retriever.getDiskData(agent);

        assertEquals(0, result.length);
    }
}
