/*
 * JUnit 3 tests that pass lists of ServiceAvailability to AndingRatioCombiner.combine and check
 * the millisecond durations of the combined result. setUp gives each test a new combiner and an
 * empty list. Each test adds entries, calls combine once, then reads getAvailableDuration and
 * getConsideredDuration. Intervals come from buildInterval, and each expected figure is an
 * interval length, end minus start, in milliseconds.
 */
package com.meldaro.uptime.sla.ratio;

import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class AndingRatioCombinerTest extends TestCase {
    private AndingRatioCombiner combiner;
    private List<ServiceAvailability> serviceRatios;

    protected void setUp() throws Exception {
         combiner = new AndingRatioCombiner();
         serviceRatios = new ArrayList<ServiceAvailability>();
    }

    /**
     * Passes one entry whose two timelines are both null. There is no assertion, so the test only
     * requires that combine returns without throwing on null timelines.
     */
    public void testCombineAvailabilityWithNulls() {
        ServiceAvailability avail = new ServiceAvailability();
        serviceRatios.add(avail);
        combiner.combine(serviceRatios);
    }

    /**
     * The same object is added twice, so [0,10] ANDed with itself keeps all 10 ms available and
     * all 10 ms considered.
     */
    public void testTwoIdentical() {
        ServiceAvailability ratio = new ServiceAvailability();
        TimeLine availableTime = buildInterval(0, 10);
        ratio.setAvailableTime(availableTime);
        ratio.setConsideredTime(availableTime);
        serviceRatios.add(ratio);
        serviceRatios.add(ratio);
        ServiceAvailability result = combiner.combine(serviceRatios);
        assertEquals(10, result.getAvailableDuration().asMilliseconds());
        assertEquals(10, result.getConsideredDuration().asMilliseconds());
    }

    /**
     * [1,2] and [0,1] meet only at 1, so the test expects a 0 ms intersection, while the shared
     * considered interval keeps its 10 ms.
     */
    public void testTwoDisjoint() {
        ServiceAvailability ratio1 = new ServiceAvailability();
        ServiceAvailability ratio2 = new ServiceAvailability();
        TimeLine considered = buildInterval(0, 10);
        ratio1.setAvailableTime(buildInterval(1,2));
        ratio1.setConsideredTime(considered);
        ratio2.setAvailableTime(buildInterval(0,1));
        ratio2.setConsideredTime(considered);
        serviceRatios.add(ratio1);
        serviceRatios.add(ratio2);
        ServiceAvailability result = combiner.combine(serviceRatios);
        assertEquals(0, result.getAvailableDuration().asMilliseconds());
        assertEquals(10, result.getConsideredDuration().asMilliseconds());
    }

    /**
     * [1,3] AND [0,2] leaves [1,2], which is 1 ms available out of 10 ms considered.
     */
    public void testTwoOverlapping() {
        ServiceAvailability ratio1 = new ServiceAvailability();
        ServiceAvailability ratio2 = new ServiceAvailability();
        TimeLine considered = buildInterval(0, 10);
        ratio1.setAvailableTime(buildInterval(1, 3));
        ratio1.setConsideredTime(considered);
        ratio2.setAvailableTime(buildInterval(0, 2));
        ratio2.setConsideredTime(considered);
        serviceRatios.add(ratio1);
        serviceRatios.add(ratio2);
        ServiceAvailability result = combiner.combine(serviceRatios);
        assertEquals(1, result.getAvailableDuration().asMilliseconds());
        assertEquals(10, result.getConsideredDuration().asMilliseconds());
    }

    /**
     * A service with no available time is down all the time, so the AND is 0 ms available.
     */
    public void testServiceWithNoAvailableTime() {
        ServiceAvailability up = new ServiceAvailability();
        ServiceAvailability down = new ServiceAvailability();
        TimeLine considered = buildInterval(0, 10);
        up.setAvailableTime(buildInterval(0, 10));
        up.setConsideredTime(considered);
        down.setConsideredTime(considered);
        serviceRatios.add(up);
        serviceRatios.add(down);
        // combine sets the available time to null when it reaches the entry without one, and
        // getAvailableDuration reports null as 0 ms.
        ServiceAvailability result = combiner.combine(serviceRatios);
        assertEquals(0, result.getAvailableDuration().asMilliseconds());
        assertEquals(10, result.getConsideredDuration().asMilliseconds());
    }

    /**
     * With an empty list combine returns a new ServiceAvailability whose timelines are null, and
     * the null checks in the duration getters turn both into 0 ms.
     */
    public void testEmptyRatioCollection() {
        ServiceAvailability result = combiner.combine(new ArrayList<ServiceAvailability>());
        assertEquals(0, result.getAvailableDuration().asMilliseconds());
        assertEquals(0, result.getConsideredDuration().asMilliseconds());
    }

    /**
     * Wraps one continuous segment from start to end in a TimeLine.
     */
    private TimeLine buildInterval(long start, long end) {
        return new TimeLine(new ContinuousTimeLine(start, end));
    }
}
