/*
 * Exercises a ReplicationGroup's scheduling. Each test sets the last replicated time and the
 * interval through small helpers, then asks whether the group should run, or what its upper
 * replication time is, at clock times that RunCheckerTestHelper turns into dates.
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

    public void testShouldRunBoundaries() {
        lastRun("13:00:00");
        runEvery(TimeInterval.ONE_MINUTE);

        // One second short of a full minute after 13:00:00 is not enough, while exactly one minute
        // later is.
        assertFalse(shouldRun("13:00:59"));
        assertTrue(shouldRun("13:01:00"));
    }

    public void testShouldRunWithNoLastReplicated() {
        // The test passes only if one of these calls throws an Exception. fail raises a JUnit
        // assertion error, which is not an Exception and so escapes the catch.
        try {
            lastRun(null);
            runEvery(TimeInterval.ONE_MINUTE);

            assertTrue(shouldRun("13:00:00"));
            fail("last replicated time for replication groups should always be populated");
        } catch (Exception expected) {
            // expected
        }
    }

    public void testDontRunUnmonitoredReplicationGroup() {
        lastRun("13:00:00");
        runEvery(TimeInterval.ONE_MINUTE);
        turnOffReplicationGroup();

        // Even with the interval elapsed, an unmonitored group must not run.
        assertFalse(shouldRun("13:01:00"));
    }

    private void turnOffReplicationGroup() {
        replicationGroup.setMonitored(false);
    }

    public void testUpperReplicationTimeWithVaryingCurrentTimes() {
        lastRun("13:00:00");
        runEvery(TimeInterval.ONE_HOUR);

        // Before a full hour has passed there is no upper bound. From 14:00:00 on, the bound stays
        // at 14:00:00, one interval after the last run, even four hours later.
        assertUpperReplicationTime("13:59:59", null);
        assertUpperReplicationTime("14:00:00", "14:00:00");
        assertUpperReplicationTime("14:00:01", "14:00:00");
        assertUpperReplicationTime("18:00:00", "14:00:00");
    }

    private void assertUpperReplicationTime(String currentTime, String expectedTime) {
        Date currentDate = helper.convertToDate(currentTime);
        Date expectedUpperBound = helper.convertToDate(expectedTime);

        // The second argument is fixed at 1 for every case here.
        Date upperBound = replicationGroup.getUpperReplicationTime(currentDate, 1);

        if (expectedUpperBound == null) {
            assertNull(upperBound);
        } else {
            assertEquals(expectedUpperBound, upperBound);
        }
    }

    private boolean shouldRun(String timeString) {
        Date candidateDate = helper.convertToDate(timeString);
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
