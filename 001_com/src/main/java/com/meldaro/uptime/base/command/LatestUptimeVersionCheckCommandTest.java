/*
 * Checks how addToList and getOutput join values with "|", including null values, which still take
 * up a field.
 */
package com.meldaro.uptime.base.command;

import junit.framework.TestCase;

public class LatestUptimeVersionCheckCommandTest extends TestCase {
    private LatestUptimeVersionCheckCommand command;

    @Override
    protected void setUp() throws Exception {
        command = new LatestUptimeVersionCheckCommand();
    }

    public void testAddToList() {
        command.addToList("1");
        command.addToList("2");

        assertEquals("1|2", command.getOutput());
    }

    /**
     * A single value produces no separator.
     */
    public void testSingleAddToList() {
        command.addToList("1");
        assertEquals("1", command.getOutput());
    }

    public void testAddNullToList() {
        command.addToList("1");
        command.addToList(null);
        assertEquals("1|", command.getOutput());
    }

    /**
     * Two empty fields leave only the one separator between them.
     */
    public void testAddTwoNullsToList() {
        command.addToList(null);
        command.addToList(null);
        assertEquals("|", command.getOutput());
    }
}
