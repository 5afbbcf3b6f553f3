/*
 * JUnit 3 tests that pin the WmiSubType flags: it is WMI, has configuration and performance, and
 * is neither an agent nor an uptime agent system.
 */
package com.meldaro.uptime.base.entity.subtypes;

import junit.framework.TestCase;

public class WmiSubTypeTest extends TestCase {
    
    private WmiSubType wmiSubType;

    /**
     * Runs before each test method, so every test gets its own WmiSubType.
     */
    protected void setUp() throws Exception {
        wmiSubType = new WmiSubType();
    }
    
    public void testBasicProperties() {
        assertTrue(wmiSubType.isWmi());
        
    }
    
    public void testAcceptableErdcCreationSettings() {
        assertTrue(wmiSubType.isSystemWithConfiguration());
        assertTrue(wmiSubType.isSystemWithPerformance());
    }
    
    public void testDontCreateUptimeMonitor() {
        // WmiSubType overrides neither method, so these asserts check the values EntitySubType
        // returns.
        assertFalse(wmiSubType.isAgent());
        assertFalse(wmiSubType.isUptimeAgentSystem());
    }
}
