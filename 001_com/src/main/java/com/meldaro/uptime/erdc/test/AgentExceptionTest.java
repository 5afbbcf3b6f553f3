/*
 * Checks how performance retrieval copes with an agent whose every command fails with an
 * IOException. setUp builds the failing agent and a retriever set to collect VX data and 20
 * processes. One test calls each per-category getter directly and expects the agent's exception to
 * come out unchanged. The other runs the full retrieve and expects it to finish with most
 * categories still present.
 */
package com.meldaro.uptime.erdc.test;

import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PerformanceDataRetriever;

import java.io.IOException;

import junit.framework.TestCase;

public class AgentExceptionTest extends TestCase {

    /**
     * Both the failing agent and the assertions use this text, so a caught exception is matched to
     * the agent rather than to some other IOException raised along the way.
     */
    private static final String EXCEPTION_MESSAGE = "test exception should be ignored";
    private PerformanceDataRetriever retriever;
    private Agent agent;

    @Override
    public void setUp() throws IOException {
        agent = naughtyAgent();
        retriever = new PerformanceDataRetriever();
        retriever.setCollectVxData(true);
        retriever.setNumProcsToGet(20);
    }

    /**
     * Each getter has its own try block, so the fail message names the first getter that swallowed
     * the agent's exception instead of passing it on. An IOException with a different message
     * fails the assertEquals instead.
     */
    public void testExceptionsAreThrown() {
        try {
            retriever.getDiskData(agent);
            fail("getDiskData() should have thrown exception");
        } catch (IOException e) {
            assertEquals(EXCEPTION_MESSAGE, e.getMessage());
        }

        try {
            retriever.getFSCapData(agent);
            fail("getFSCapData() should have thrown exception");
        } catch (IOException e) {
            assertEquals(EXCEPTION_MESSAGE, e.getMessage());
        }

        try {
            retriever.getCPUData(agent);
            fail("getCPUData() should have thrown exception");
        } catch (IOException e) {
            assertEquals(EXCEPTION_MESSAGE, e.getMessage());
        }

        try {
            retriever.getMPCPUData(agent);
            fail("getMPCPUData() should have thrown exception");
        } catch (IOException e) {
            assertEquals(EXCEPTION_MESSAGE, e.getMessage());
        }

        try {
            retriever.getNetworkData(agent);
            fail("getNetworkData() should have thrown exception");
        } catch (IOException e) {
            assertEquals(EXCEPTION_MESSAGE, e.getMessage());
        }

        try {
            retriever.getPSInfo(agent);
            fail("getPSInfo() should have thrown exception");
        } catch (IOException e) {
            assertEquals(EXCEPTION_MESSAGE, e.getMessage());
        }

        try {
            retriever.getTCPData(agent);
            fail("getTCPData() should have thrown exception");
        } catch (IOException e) {
            assertEquals(EXCEPTION_MESSAGE, e.getMessage());
        }

        try {
            retriever.getVXData(agent);
            fail("getVXData() should have thrown exception");
        } catch (IOException e) {
            assertEquals(EXCEPTION_MESSAGE, e.getMessage());
        }

        try {
            retriever.getWhoData(agent);
            fail("getWhoData() should have thrown exception");
        } catch (IOException e) {
            assertEquals(EXCEPTION_MESSAGE, e.getMessage());
        }
    }
    
    /**
     * Unlike the single getters, retrieve must return normally even though every command throws.
     * The sadc CPU data is expected to stay null, while filesystem, multiprocessor CPU, network,
     * process, who and disk data must all come back non-null.
     */
    public void testPerformanceData() throws Exception {
        AgentCommunicatorHolder holder = new AgentCommunicatorHolder();
        holder.setAgent(agent);
        PerformanceData performanceData = retriever.retrieve(holder);
        assertNull(performanceData.getSadcCpu());
        assertNotNull(performanceData.getFsData());
        assertNotNull(performanceData.getMpCpu());
        assertNotNull(performanceData.getNetData());
        assertNotNull(performanceData.getPsData());
        assertNotNull(performanceData.getWhoData());
        assertNotNull(performanceData.getDiskData());        
    }

    /**
     * Extends ConstantStringAgent only to inherit its version and timeout methods. The empty
     * response passed in is never returned, because sendCommand is overridden to throw on every
     * call.
     */
    public static Agent naughtyAgent() {
        Agent agent = new ConstantStringAgent("") {

            @Override
            public String sendCommand(final String command_to_send) throws IOException {
                throw new IOException(EXCEPTION_MESSAGE);
            }
        };
        return agent;
    }

}
