/*
 * Unit tests for ContinuousTimeLine built on two overlapping spans, [0,10) and [5,15), which are
 * reset before each test. Some tests replace the second span with a disjoint or contained one.
 */
package com.meldaro.uptime.sla.time.timeline;

import com.meldaro.uptime.sla.time.Duration;

import junit.framework.TestCase;

public class ContinuousTimeLineTest extends TestCase {

    private ContinuousTimeLine timeLine1;
    private ContinuousTimeLine timeLine2;

    @Override
    protected void setUp() throws Exception {
        timeLine1 = new ContinuousTimeLine(0L, 10L);
        timeLine2 = new ContinuousTimeLine(5L, 15L);
    }

    public void testIntersects() {
        // Spans lying entirely before or after [5,15) do not intersect it.
        assertFalse(timeLine2.intersects(0L, 2L));
        assertFalse(timeLine2.intersects(18L, 20L));

        // A partial overlap at either end counts.
        assertTrue(timeLine2.intersects(0L, 6L));
        assertTrue(timeLine2.intersects(14L, 20L));

        // Containment in either direction counts.
        assertTrue(timeLine2.intersects(6L, 9L));
        assertTrue(timeLine2.intersects(0L, 20L));
        // Ranges that only touch an endpoint, or are empty, do not intersect.
        assertFalse(timeLine2.intersects(0L, 5L));
        assertFalse(timeLine2.intersects(5L, 5L));
        assertFalse(timeLine2.intersects(15L, 20L));
        assertFalse(timeLine2.intersects(15L, 15L));
    }

    public void testIntersectWithSelf() {
        Duration intersect = timeLine1.intersect(timeLine1);
        assertEquals(10L, intersect.asMilliseconds());
    }

    public void testIntersectOverlapping() {
        Duration intersect = timeLine1.intersect(timeLine2);
        // [0,10) and [5,15) share [5,10), which is 5 ms.
        assertEquals(5L, intersect.asMilliseconds());
    }

    public void testIntersectWhenDisjoint() {
        timeLine2 = new ContinuousTimeLine(11L, 12L);
        Duration intersect = timeLine1.intersect(timeLine2);
        assertEquals(0L, intersect.asMilliseconds());
    }

    public void testIntersectFullyContained() {
        timeLine2 = new ContinuousTimeLine(2L, 4L);
        Duration intersect = timeLine1.intersect(timeLine2);
        // [2,4) lies inside [0,10), so the overlap is the whole of it, 2 ms.
        assertEquals(2L, intersect.asMilliseconds());
    }
    
    public void testToString() {
        // Expects the EST rendering of epoch 0 and 10 ms, so it depends on a US Eastern default
        // time zone; the SSS field shows the 10 ms as 010.
        assertEquals("From Wed Dec 31 19:00:00:000 EST 1969 to Wed Dec 31 19:00:00:010 EST 1969", timeLine1.toString());
    }
    
    public void testToStringWithNulls() {
        assertEquals("From ? to ?", new ContinuousTimeLine(null, null).toString());
    }

    public void testLogicalAndWithSelf() {
        ContinuousTimeLine result = timeLine1.logicalAnd(timeLine1);
        assertEquals(timeLine1.getStart(), result.getStart());
        assertEquals(timeLine1.getEnd(), result.getEnd());
    }

    public void testLogicalAndOverlapping() {
        ContinuousTimeLine result = timeLine1.logicalAnd(timeLine2);
        // The overlap takes the later start from timeLine2 and the earlier end from timeLine1.
        assertEquals(timeLine1.getEnd(), result.getEnd());
        assertEquals(timeLine2.getStart(), result.getStart());
    }

    public void testLogicalAndWhenDisjoint() {
        timeLine2 = new ContinuousTimeLine(11L, 12L);
        // No overlap yields null rather than an empty span.
        assertNull(timeLine1.logicalAnd(timeLine2));
    }

}
