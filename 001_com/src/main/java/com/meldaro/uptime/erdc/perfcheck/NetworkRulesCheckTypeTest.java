/*
 * Checks that the display-name lookup returns each constant and rejects an unknown name.
 */
package com.meldaro.uptime.erdc.perfcheck;

import junit.framework.TestCase;

public class NetworkRulesCheckTypeTest extends TestCase {
    private NetworkRulesCheckType type;

    protected void setUp() throws Exception {
        // Any constant would do as the receiver, since the lookup does not depend on it.
        type = NetworkRulesCheckType.NONE;
    }

    public void testCorrectMapping() {
        assertEquals(NetworkRulesCheckType.NONE, type.getNetwrokRuleTypeFor("None"));
        assertEquals(NetworkRulesCheckType.COLLISIONS, type.getNetwrokRuleTypeFor("Collisions"));
        assertEquals(NetworkRulesCheckType.INERRS, type.getNetwrokRuleTypeFor("In Errors"));
        assertEquals(NetworkRulesCheckType.OUTERRS, type.getNetwrokRuleTypeFor("Out Errors"));
    }

    public void testInvalidMapping() {
        boolean exceptionThrown = false;
        try {
            // If this call returns normally the flag stays false and the assertion fails.
            type.getNetwrokRuleTypeFor("Invalid rule name");
        } catch (IllegalArgumentException e) {
            exceptionThrown = true;
        }
        assertTrue(exceptionThrown);
    }
}
