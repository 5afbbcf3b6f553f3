/*
 * Checks that display names map back to their constants and that unknown text is rejected.
 */
package com.meldaro.uptime.erdc.perfcheck;

import junit.framework.TestCase;

public class CpuRulesCheckTypeTest extends TestCase {

    private CpuRulesCheckType type;

    @Override
    protected void setUp() throws Exception {
        // The lookup is an instance method, so any constant serves as the receiver.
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
            // Reached only when nothing is thrown; fail raises an AssertionFailedError, which the
            // IllegalArgumentException catch does not intercept.
            fail("should have mapping exception.");
        } catch (IllegalArgumentException e) {
            exceptionThrown = true;
        }
        assertTrue(exceptionThrown);
    }
}
