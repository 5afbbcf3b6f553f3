/*
 * Checks that 60 seconds reports 60000 milliseconds, 60 seconds and the text "60s".
 */
package com.meldaro.uptime.base.util;

import junit.framework.TestCase;

public class SecondsTest extends TestCase {

    public void testConversion() {
        TimeInterval timeout = new Seconds(60);

        assertEquals(60000, timeout.asMilliseconds());
        assertEquals(60, timeout.asSeconds());
        assertEquals("60s", timeout.toString());
    }
}
