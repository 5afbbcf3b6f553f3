/*
 * Checks that stripSpacesAndDashes, called on the performance collector, removes every space and
 * dash wherever it appears (leading, inner or trailing) and keeps the other characters in order.
 */
package com.meldaro.uptime.erdc.esx3.collector;

import junit.framework.TestCase;

public class Esx3PerformanceDataCollectorTest extends TestCase
{
    private Esx3PerformanceDataCollector collector;

    @Override
    protected void setUp() throws Exception
    {
        collector = new Esx3PerformanceDataCollector();
    }

    public void testSpaceAndDashStripper()
    {
        assertEquals("abcdef", collector.stripSpacesAndDashes("---a-b-c-d-e-f-"));
        assertEquals("abcdef", collector.stripSpacesAndDashes("   a b c d e f "));
        assertEquals("abcdef", collector.stripSpacesAndDashes("  -- a-b c-d e f --"));
    }
}
