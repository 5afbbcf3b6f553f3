/*
 * Runs getSysInfo with the agent from AgentExceptionTest.naughtyAgent and expects the empty
 * SystemConfiguration that getSysInfo creates before sending: when the command or its parsing
 * throws, the error goes only to the message field, so every scalar stays null and every list is
 * empty but not null.
 */
package com.meldaro.uptime.erdc.configuration;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.erdc.communication.Agent;
import com.meldaro.uptime.erdc.test.AgentExceptionTest;

import junit.framework.TestCase;

public class ConfigurationRetrieverTest extends TestCase{

    private ConfigurationDataRetriever retriever;
    private SystemConfiguration config;

    @Override
    protected void setUp() throws Exception {
        retriever = new ConfigurationDataRetriever();
        config = new SystemConfiguration();
        retriever.setSystemConfiguration(config);
    }

    public void testExceptions() {
        Agent agent = AgentExceptionTest.naughtyAgent();
        // This local retriever shadows the field prepared in setUp, and getSysInfo would discard a
        // preset configuration anyway.
        ConfigurationDataRetriever retriever = new ConfigurationDataRetriever();
        retriever.setCollectVxData(true);
        SystemConfiguration config = retriever.getSysInfo(agent);

        assertNull(config.getSystemName());
        assertNull(config.getDomainName());
        assertNull(config.getArchitecture());
        assertNull(config.getOsVersion());
        assertNull(config.getHostId());
        assertNull(config.getCpuCount());
        assertNull(config.getMemSize());
        assertNull(config.getPageSize());
        assertNull(config.getSwapSize());
        // Lvm is only set by a non-empty VXVM line, so it stays false.
        assertFalse(config.isLvm());
        assertNotNull(config.getCpus());
        assertEquals(0, config.getCpus().size());
        assertNotNull(config.getDisks());
        assertEquals(0, config.getDisks().size());
        assertNotNull(config.getFileSystems());
        assertEquals(0, config.getFileSystems().size());
        assertNotNull(config.getInterfaces());
        assertEquals(0, config.getInterfaces().size());
        assertNotNull(config.getVolumes());
        assertEquals(0, config.getVolumes().size());
    }
}
