/*
 * Exercises Duration conversion and arithmetic on a one-minute value: 60000 ms gives 60 seconds
 * and 1 minute, adding it to itself gives 120 seconds, adding null leaves 60, and subtracting it
 * from itself gives 0.
 */
package com.meldaro.uptime.sla.time;

import junit.framework.TestCase;

public class DurationTest extends TestCase {
    private Duration duration;

    @Override
    protected void setUp() throws Exception {
        duration = new Duration(60000);
    }

    public void testAsSeconds() {
        assertEquals(60, duration.asSeconds());
    }

    public void testAsMinutes() {
        assertEquals(1, duration.asMinutes());
    }

    public void testAdd() {
        Duration result = duration.add(duration);
        assertEquals(120, result.asSeconds());
    }

    public void testAddNull() {
        Duration result = duration.add(null);
        assertEquals(60, result.asSeconds());
    }

    public void testSubtract() {
        Duration result = duration.subtract(duration);
        assertEquals(0, result.asSeconds());
    }
}
