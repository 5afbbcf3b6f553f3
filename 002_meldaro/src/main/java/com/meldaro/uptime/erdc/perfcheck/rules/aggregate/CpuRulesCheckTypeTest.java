/*
 * Checks that display names map back to their constants and that an unknown name is rejected with
 * IllegalArgumentException. The NONE receiver set in setUp is arbitrary, because the lookup
 * ignores it.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.aggregate;

import junit.framework.TestCase;

public class CpuRulesCheckTypeTest extends TestCase {
    private CpuRulesCheckType type;

    @Override
    protected void setUp() throws Exception {
        type = CpuRulesCheckType.NONE;
    }

    public void testCorrectMapping() {
         assertEquals(CpuRulesCheckType.USER, type.getCpuRuleTypeFor("User"));
         assertEquals(CpuRulesCheckType.SYS, type.getCpuRuleTypeFor("System"));
         assertEquals(CpuRulesCheckType.WIO, type.getCpuRuleTypeFor("Waiting on IO"));
         assertEquals(CpuRulesCheckType.NONE, type.getCpuRuleTypeFor("None"));
    }

    public void testInvallidMapping() {
        boolean exceptionThrown = false;
        try {
            type.getCpuRuleTypeFor("Invalid");
            // fail throws an assertion error, not an IllegalArgumentException, so it escapes the
            // catch and fails the test if no exception was thrown.
            fail("should have mapping exception.");
        } catch(IllegalArgumentException e) {
            exceptionThrown = true;
        }
        assertTrue(exceptionThrown);

    }



}
