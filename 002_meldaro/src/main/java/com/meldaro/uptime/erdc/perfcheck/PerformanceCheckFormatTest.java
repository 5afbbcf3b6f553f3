/*
 * Checks that format rounds to one decimal place and returns 0.0 for null, for example 3.123
 * becomes 3.1 and 5 becomes 5.0.
 */
package com.meldaro.uptime.erdc.perfcheck;

import junit.framework.TestCase;

public class PerformanceCheckFormatTest extends TestCase
{
    public void testFormat() {
        assertResultFor(3.2, 3.2);
        assertResultFor(3.1, 3.123);
        assertResultFor(5.0, 5);
        assertResultFor(0.0, 0);
        
        // test null cases
        Integer nullIntegerValue = null;
        assertResultFor(0.0, nullIntegerValue);
        
        Double nullDoubleValue = null;
        assertResultFor(0.0, nullDoubleValue);
    }

    /**
     * The Integer and Double overloads give each null variable and each int or double literal a
     * boxed type that reaches format's Number parameter.
     */
    private void assertResultFor(double expected, Integer unformatted)
    {
        assertEquals(expected, PerformanceCheckFormat.format(unformatted));
    }

    private void assertResultFor(double expected, Double unformatted)
    {
        assertEquals(expected, PerformanceCheckFormat.format(unformatted));
    }
}
