/*
 * Tests ServiceAvailability with available time [0,5] and considered time [0,10]. Further tests
 * set one or both timelines to null to exercise the null branches of getDownTime and getRatio.
 */
package com.meldaro.uptime.sla.ratio;

import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import junit.framework.TestCase;

public class ServiceAvailabilityTest extends TestCase {
    private ServiceAvailability availability;
    private TimeLine availableTime;
    private TimeLine consideredTime;

    /**
     * The segments are added after the setters run. This works because the setters store the same
     * TimeLine references that the test then fills.
     */
    protected void setUp() throws Exception {
        availability = new ServiceAvailability();
        availableTime = new TimeLine();
        consideredTime = new TimeLine();
        availability.setAvailableTime(availableTime);
        availability.setConsideredTime(consideredTime);
        availableTime.add(new ContinuousTimeLine(0L, 5L));
        consideredTime.add(new ContinuousTimeLine(0L, 10L));
    }

    /**
     * [0,10] minus [0,5] leaves 5 ms down.
     */
    public void testGetDownTime() {
        TimeLine downTime = availability.getDownTime();
        assertEquals(5, downTime.getDuration().asMilliseconds());
    }

    /**
     * The ratio must carry the same durations that the availability reports, here 5 ms and 10 ms.
     */
    public void testGetRatio() {
        ServiceAvailabilityRatio ratio = availability.getRatio();
        assertEquals(availability.getAvailableDuration().asMilliseconds(),
                ratio.getAvailable().asMilliseconds());
        assertEquals(availability.getConsideredDuration().asMilliseconds(),
                ratio.getConsidered().asMilliseconds());
    }

    /**
     * With no available time the whole 10 ms considered span counts as down.
     */
    public void testGetDownTimeWithNullAvailableTime() {
        availability.setAvailableTime(null);
        TimeLine downTime = availability.getDownTime();
        assertEquals(10, downTime.getDuration().asMilliseconds());
    }

    /**
     * Without considered time nothing counts as down, even though 5 ms of available time remains.
     */
    public void testGetDownTimeWithNullConsideredTime() {
        availability.setConsideredTime(null);
        TimeLine downTime = availability.getDownTime();
        assertEquals(0, downTime.getDuration().asMilliseconds());
    }

    /**
     * Both durations fall back to 0 ms through the null checks in the duration getters.
     */
    public void testGetRatioWithNullValues() {
        availability.setAvailableTime(null);
        availability.setConsideredTime(null);
        ServiceAvailabilityRatio ratio = availability.getRatio();
        assertEquals(0, ratio.getAvailable().asMilliseconds());
        assertEquals(0, ratio.getConsidered().asMilliseconds());
    }
}
