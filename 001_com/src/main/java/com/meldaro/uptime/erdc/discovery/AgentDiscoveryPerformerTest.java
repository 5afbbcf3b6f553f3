/*
 * JUnit 3 tests of AgentDiscoveryPerformer.parsePlatformType on sample ver replies.
 */
package com.meldaro.uptime.erdc.discovery;

import junit.framework.TestCase;

public class AgentDiscoveryPerformerTest extends TestCase {
    private AgentDiscoveryPerformer disc;

    @Override
    protected void setUp() throws Exception {
        disc = new AgentDiscoveryPerformer();
    }

    public void testErrorCase() throws Exception {
        assertEquals("ERR", disc.parsePlatformType(""));
        assertEquals("ERR", disc.parsePlatformType("bogus"));
    }

    public void testShorterThanExpectedResponse() {
        // Without a platform keyword, fewer than four tokens give ERR.
        assertEquals("ERR", disc.parsePlatformType("up.time bogus bogus"));
        assertEquals("ERR", disc.parsePlatformType("up.time bogus"));
        assertEquals("ERR", disc.parsePlatformType("up.time"));
    }
    
    public void testParseGeneric() throws Exception {
        assertEquals("generic", disc.parsePlatformType("up.time bogus bogus generic"));
    }

    public void testParseOldLinuxAgentVerString() throws Exception {
        assertEquals("linux", disc.parsePlatformType("up.time agent 5.1.312 linux"));
    }

    public void testParseNewLinuxAgentVerString() throws Exception {
        // linux is found by substring before any token counting, so the extra (build 4) tokens
        // don't matter.
        assertEquals("linux", disc.parsePlatformType("up.time agent 5.3.1 (build 4) linux"));
    }

    public void testParseOldWindowsAgentVerString() {
        // Windows matches because the check lowercases the reply, even though the word is part of
        // Windows-MS-agent.
        assertEquals("Windows", disc.parsePlatformType("up.time Windows-MS-agent 5.3.0.0"));
    }
}
