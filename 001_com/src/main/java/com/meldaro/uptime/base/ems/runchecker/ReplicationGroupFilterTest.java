/*
 * Simulates successive scheduler runs over two replication groups and checks that the filter picks
 * exactly the groups whose interval has elapsed. Each runAt empties the list, sets the filter
 * time, offers both groups, and stamps the accepted ones as just replicated, so later runs measure
 * from that new time. The assertions expect the list to keep only the groups the filter accepts.
 */
package com.meldaro.uptime.base.ems.runchecker;

import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.base.util.TimeInterval;

import java.util.Date;

import junit.framework.TestCase;

public class ReplicationGroupFilterTest extends TestCase {

    private ReplicationGroupFilter filter;
    private RunCheckerTestHelper helper;
    private ReplicationGroup rg1;
    private ReplicationGroup rg2;
    private FilteredList<ReplicationGroup> groupsThatRan;

    @Override
    protected void setUp() throws Exception {
        filter = new ReplicationGroupFilter();
        helper = new RunCheckerTestHelper();
        rg1 = new ReplicationGroup();
        rg2 = new ReplicationGroup();

        groupsThatRan = new FilteredList<ReplicationGroup>(filter);
    }

    /**
     * Trace: rg1 last ran at 13:00 and runs every 5 minutes, rg2 last ran at 12:45 and runs every
     * 20. At 13:04 both are short (4 and 19 minutes). At 13:05 both reach their interval and are
     * restamped 13:05. At 13:10 rg1 is 5 minutes on, but rg2 has only 5 of its 20.
     */
    public void testFilteredGroups() {
        lastRun(rg1, "13:00:00");
        lastRun(rg2, "12:45:00");
        runEvery(rg1, TimeInterval.minutes(5));
        runEvery(rg2, TimeInterval.minutes(20));
        runAt("13:04:00");
        assertFalse(ran(rg1));
        assertFalse(ran(rg2));
        runAt("13:05:00");
        assertTrue(ran(rg1));
        assertTrue(ran(rg2));
        runAt("13:10:00");
        assertTrue(ran(rg1));
        assertFalse(ran(rg2));
    }

    private boolean ran(ReplicationGroup rg) {
        return groupsThatRan.contains(rg);
    }

    private void runAt(String currentTime) {
        // Cleared first so that ran reflects only this run, not earlier ones.
        groupsThatRan.clear();
        Date current = helper.convertToDate(currentTime);
        // Set before the adds so the groups are judged against this run's time.
        filter.setTime(current);
        groupsThatRan.add(rg1);
        groupsThatRan.add(rg2);
        // Restamping only the accepted groups simulates a finished replication. Without it, rg2
        // would still count from 12:45 and would be due again at 13:10.
        for (ReplicationGroup group : groupsThatRan) {
            group.setLastReplicated(current);
        }
    }

    private void runEvery(ReplicationGroup rg, TimeInterval interval) {
        rg.setInterval(interval);
    }

    private void lastRun(ReplicationGroup rg, String timeString) {
        Date lastReplicated = helper.convertToDate(timeString);
        rg.setLastReplicated(lastReplicated);
    }
}
