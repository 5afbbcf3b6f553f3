/*
 * Checks how CustomMonitorEnvironmentVariables names and fills its entries. Previous monitor
 * values become UPTIME_PREV_ plus the upper-cased name, and a ranged variable adds its object name
 * as a suffix. User parameters and arbitrary pairs become UPTIME_ plus the upper-cased name. The
 * assertions read the collection only by iterating it.
 */
package com.meldaro.uptime.erdc.test;

import com.meldaro.uptime.base.KeyValuePair;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.CustomMonitorEnvironmentVariables;
import com.meldaro.uptime.erdc.custom.MonitorVariable;

import junit.framework.TestCase;

public class CustomMonitorEnvironmentVariableTest extends TestCase {
    private CustomMonitorEnvironmentVariables environmentVariables;

    @Override protected void setUp() throws Exception {
        environmentVariables = new CustomMonitorEnvironmentVariables();
    }

    public void testMonitorVariable() {
        environmentVariables.add(new MonitorVariable("widget", "3"));

        String nullValue = null;
        // A null value is expected to come out as an empty string.
        environmentVariables.add(new MonitorVariable("field_with_null_value", nullValue));

        assertSize(2, environmentVariables);
        assertHasPair("UPTIME_PREV_WIDGET", "3");
        assertHasPair("UPTIME_PREV_FIELD_WITH_NULL_VALUE", "");
    }

    public void testMonitorRangedVariable() {
        MonitorVariable rangedVariable = new MonitorVariable("cpu1", "3");
        rangedVariable.setObjectName("busy");
        rangedVariable.setObjectType("Custom");

        environmentVariables.add(rangedVariable);
        assertSize(1, environmentVariables);
        // The object name "busy" is appended after the variable name, giving CPU1_BUSY.
        assertHasPair("UPTIME_PREV_CPU1_BUSY", "3");
    }

    public void testUserInput() {
        Parameters parameters = new Parameters();
        parameters.put("hostname", "elinux");
        environmentVariables.add(parameters);
        assertSize(1, environmentVariables);
        assertHasPair("UPTIME_HOSTNAME", "elinux");
    }

    public void testAddArbitraryValues() {
        environmentVariables.add("agent_port", "9998");
        assertSize(1, environmentVariables);
        assertHasPair("UPTIME_AGENT_PORT", "9998");
    }

    /**
     * Passes only when a single entry matches both key and value exactly. A right key with a
     * different value still fails.
     */
    private void assertHasPair(String name, String value) {
        for (KeyValuePair<String, String> keyValuePair : environmentVariables) {
            if (name.equals(keyValuePair.getKey()) && value.equals(keyValuePair.getValue()))
                return;
        }
        fail("Can't find " + name + ": " + value);
    }

    /**
     * Counts entries by iterating, because iteration is the only access the test uses.
     */
    private void assertSize(int expected, CustomMonitorEnvironmentVariables environmentVariables) {
        int counter = 0;
        for (KeyValuePair<String, String> keyValuePair : environmentVariables) {
            counter++;
        }
        assertEquals(expected, counter);
    }
}
