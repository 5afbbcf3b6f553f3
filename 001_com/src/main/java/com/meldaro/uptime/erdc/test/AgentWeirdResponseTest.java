/*
 * Feeds the Linux collector agents that answer every command with the same unusable text, either a
 * lock-file notice or an empty string. The test passes as long as performance collection and then
 * configuration collection both finish without throwing; no results are asserted.
 */
package com.meldaro.uptime.erdc.test;

import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.ERDClinux;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;

import junit.framework.TestCase;

public class AgentWeirdResponseTest extends TestCase {
    public void testLockedAgent() throws Exception {
        assertCollectorBehavesWhenAgentResponds("The lock file is currently residing in /tmp and the agent cannot collect data while the lock file is in place.");
    }

    public void testEmptyStrings() throws Exception {
        assertCollectorBehavesWhenAgentResponds("");
    }

    /**
     * The anonymous agent ignores the command and returns the given response, and its setTimeout
     * does nothing, so both collections see identical output for every query.
     */
    private void assertCollectorBehavesWhenAgentResponds(final String response) throws Exception {
        Agent agent = new Agent() {

            @Override
            public String getAgentVersion() {
                return "fake agent";
            }

            @Override
            public String sendCommand(final String command) {
                return response;
            }

            @Override
            public void setTimeout(final TimeInterval seconds) {
            }
        };

        ERDClinux linux = new ERDClinux();

        AgentCommunicatorHolder agentHolder = new AgentCommunicatorHolder();
        agentHolder.setAgent(agent);

        linux.collectPerformanceStats(agentHolder);
        linux.collectConfigStats(agentHolder);

    }
}
