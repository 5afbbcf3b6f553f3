/*
 * JUnit 3 tests for WmiSubType, with setUp building a fresh instance before each test. They check
 * that is() matches WmiAgentless but not Agent, that both configuration and performance flags are
 * true, and that isUptimeAgentSystem is false.
 */
package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubTypes;

import junit.framework.TestCase;

public class WmiSubTypeTest extends TestCase {

    private WmiSubType wmiSubType;

    @Override
    protected void setUp() throws Exception {
        wmiSubType = new WmiSubType();
    }

    public void testBasicProperties() {
        assertTrue(wmiSubType.is(EntitySubTypes.SubType.WmiAgentless));
    }

    public void testAcceptableErdcCreationSettings() {
        assertTrue(wmiSubType.isSystemWithConfiguration());
        assertTrue(wmiSubType.isSystemWithPerformance());
    }

    public void testDontCreateUptimeMonitor() {
        assertFalse(wmiSubType.is(EntitySubTypes.SubType.Agent));
        assertFalse(wmiSubType.isUptimeAgentSystem());
    }
}
