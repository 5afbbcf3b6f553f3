/*
 * Unit tests tying getDefault to getLimitedProperties: every allowed name must have a non-null
 * default, and a name outside the set must get null.
 */
package com.meldaro.uptime.dataservice.simple;

import java.util.Set;

import junit.framework.TestCase;

public class GetUptimeConfigLimitedDbPropertiesTest extends TestCase {

    private GetUptimeConfigLimitedDbProperties loader;
    private Set<String> limitedProperties;

    protected void setUp() throws Exception {
        loader = new GetUptimeConfigLimitedDbProperties();
        limitedProperties = loader.getLimitedProperties();
    }

    public void testEveryLimitedPropertyHasADefault() throws Exception {
        for (String property : limitedProperties) {
            assertNotNull(loader.getDefault(property));
        }
    }

    public void testDefaultForUnexpectedParameterIsNull() throws Exception {
        String unexpectedParameter = "bleh";
        // Guards the test itself, because the null check below only means something while "bleh"
        // is not one of the allowed names.
        assertFalse(limitedProperties.contains(unexpectedParameter));
        assertNull(loader.getDefault(unexpectedParameter));
    }
}
