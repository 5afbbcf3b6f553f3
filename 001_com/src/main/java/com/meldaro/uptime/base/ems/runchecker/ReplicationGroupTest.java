/*
 * Exercises ReplicationGroup scheduling on its own: whether a group is due at a given time, that
 * an unmonitored group is not due, how a missing last-replicated time is treated, and what upper
 * replication time is reported. The helpers set the last run and the interval from clock strings
 * built by RunCheckerTestHelper, so every date falls on the current day.
 */
package com.meldaro.uptime.base.ems.runchecker;

import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.base.util.TimeInterval;

import java.util.Date;

import junit.framework.TestCase;

public class ReplicationGroupTest extends TestCase {

    private ReplicationGroup replicationGroup;
    private RunCheckerTestHelper helper;

    @Override
    protected void setUp() throws Exception {
        replicationGroup = new ReplicationGroup();
        helper = new RunCheckerTestHelper();
    }

    /**
     * A full interval must elapse: 59 seconds into a one-minute interval is not due, and exactly
     * 60 seconds is.
     */
    public void testShouldRunBoundaries() {
        lastRun("13:00:00");
        runEvery(TimeInterval.ONE_MINUTE);
        assertFalse(shouldRun("13:00:59"));
        assertTrue(shouldRun("13:01:00"));
    }

    public void testShouldRunWithNoLastReplicated() {
        try {
            lastRun(null);
            runEvery(TimeInterval.ONE_MINUTE);
            assertTrue(shouldRun("13:00:00"));
            // fail throws JUnit's AssertionFailedError, an Error that the catch of Exception does
            // not swallow. The test therefore passes only if setting or checking a null
            // last-replicated time throws an Exception.
            fail("last replicated time for replication groups should always be populated");
        } catch (Exception e) {
            // we good
        }
    }

    /**
     * Same timing as the due case in the boundary test, yet with monitoring off the group must not
     * be due.
     */
    public void testDontRunUnmonitoredReplicationGroup() {
        lastRun("13:00:00");
        runEvery(TimeInterval.ONE_MINUTE);
        turnOffReplicationGroup();
        assertFalse(shouldRun("13:01:00"));
    }

    private void turnOffReplicationGroup() {
        replicationGroup.setMonitored(false);
    }

    /**
     * With a one-hour interval from 13:00 there is no upper time before 14:00. From 14:00 on the
     * result stays 14:00, the first interval boundary, even at 18:00.
     */
    public void testUpperReplicationTimeWithVaryingCurrentTimes() {
        lastRun("13:00:00");
        runEvery(TimeInterval.ONE_HOUR);
        assertUpperReplicationTime("13:59:59", null);
        assertUpperReplicationTime("14:00:00", "14:00:00");
        assertUpperReplicationTime("14:00:01", "14:00:00");
        assertUpperReplicationTime("18:00:00", "14:00:00");
    }

    private void assertUpperReplicationTime(String currentTime, String expectedTime) {
        Date currentDate = helper.convertToDate(currentTime);
        Date expectedUpperBound = helper.convertToDate(expectedTime);
        Date upperBound = replicationGroup.getUpperReplicationTime(currentDate, 1, 1);
        // A null expectation is checked with assertNull, since convertToDate returns null for a
        // null string.
        if (expectedUpperBound == null) {
            assertNull(upperBound);
        } else {
            assertEquals(expectedUpperBound, upperBound);
        }
    }

    private boolean shouldRun(String string) {
        Date candidateDate = helper.convertToDate(string);
        return replicationGroup.shouldRun(candidateDate);
    }

    private void runEvery(TimeInterval interval) {
        replicationGroup.setInterval(interval);
    }

    private void lastRun(String timeString) {
        Date last = helper.convertToDate(timeString);
        replicationGroup.setLastReplicated(last);
    }
}
