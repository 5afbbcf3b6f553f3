/*
 * JUnit 3 tests for the results builder, with a fresh builder made before each test. They check
 * the prefixed line format and that empty and null messages leave the output empty.
 */
package com.meldaro.uptime.base.alerting.utils;

import junit.framework.TestCase;

public class AlertingResultsBuilderTest extends TestCase {

    private AlertingResultsBuilder builder;

    @Override
    protected void setUp() {
        builder = new AlertingResultsBuilder();
    }

    public void testAddOneLine() {
        addLine("line1");
        assertEquals("--line1\n", builder.getOutput());
    }

    public void testDontAppendEmptyNullLine() {
        addLine("");
        addLine(null);
        assertEquals("", builder.getOutput());
    }

    /**
     * Delegates to the builder so the tests read as a plain sequence of added lines.
     */
    private void addLine(String message) {
        builder.addLine(message);
    }
}
