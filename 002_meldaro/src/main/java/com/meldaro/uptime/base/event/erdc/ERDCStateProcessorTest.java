/*
 * Checks that isHostUp reports a host down only for the CRIT status string, with OK, WARN, MAINT
 * and UNKNOWN all counting as up.
 */
package com.meldaro.uptime.base.event.erdc;

import junit.framework.TestCase;

public class ERDCStateProcessorTest extends TestCase {

    private ERDCStateProcessor stateProcessor;

    @Override
    public void setUp() {
        stateProcessor = new ERDCStateProcessor();
    }

    public void testOnlyCritHostCheckThenHostIsDown() {
        assertTrue(stateProcessor.isHostUp("OK"));
        assertTrue(stateProcessor.isHostUp("WARN"));
        assertTrue(stateProcessor.isHostUp("MAINT"));
        assertTrue(stateProcessor.isHostUp("UNKNOWN"));

        assertFalse(stateProcessor.isHostUp("CRIT"));
    }
}
