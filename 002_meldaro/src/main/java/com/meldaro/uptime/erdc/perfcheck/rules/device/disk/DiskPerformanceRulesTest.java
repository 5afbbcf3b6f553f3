/*
 * Runs the per-disk and averaged disk rules over samples built in memory, with warn at 70 and crit
 * at 90, and checks each resulting state and message. Helpers add disks to a pending list, and
 * endSample closes that list into a DataSample. Each evaluate helper builds a fresh rule from the
 * current check type, so a test must set the type before it evaluates.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.device.disk;

import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;
import com.meldaro.uptime.erdc.performance.statistics.Disk;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class DiskPerformanceRulesTest extends TestCase {

    private static final int warningThreshold = 70;
    private static final int criticalThreshold = 90;

    private IndividualDiskPerformanceRule individualRule;
    private AverageDiskRule overallRule;
    private DiskIOCheckType checkType;

    private List<DataSample> samples;
    private List<Disk> disks;

    /**
     * PercentBusy is the default metric, and tests that need another one call setMetricCheckType
     * before evaluating.
     */
    protected void setUp() throws Exception {
        setMetricCheckType(DiskIOCheckType.PercentBusy);
        samples = new ArrayList<DataSample>();
        disks = new ArrayList<Disk>();
    }

    /**
     * Averages span all samples so far. After the second sample, disk1 is (60+80)/2 = 70 and disk2
     * is (60+100)/2 = 80, so both are at or above warn and are listed highest first. The overall
     * rule averages all four readings to 75.
     */
    public void testAverageIndividualDisks() {
        addDiskWithPercentBusy("disk1", 60L);
        addDiskWithPercentBusy("disk2", 60L);
        endSample();

        PerformanceCheckStatus individualStatus = evaluateIndividual();
        PerformanceCheckStatus overallStatus = evaluateOverall();
        // With only the first sample, both disks read 60, which is below the warn threshold of 70,
        // so both rules report OK.
        assertStatus(ErdcTransientState.OK, individualStatus);
        assertStatus(ErdcTransientState.OK, overallStatus);

        addDiskWithPercentBusy("disk1", 80L);
        addDiskWithPercentBusy("disk2", 100L);
        endSample();
        individualStatus = evaluateIndividual();
        assertStatus(ErdcTransientState.WARN, individualStatus);
        assertMessage("Disk I/O Check: % Busy >= 70 for disk2 (80.0), disk1 (70.0)",
                individualStatus);

        overallStatus = evaluateOverall();
        assertStatus(ErdcTransientState.WARN, overallStatus);
        assertMessage("Disk I/O Check: % Busy >= 70 (75.0)", overallStatus);
    }

    /**
     * Every disk is at least 70, but once one reaches crit the message lists only the disks at or
     * above 90, highest first, so disk1 at 70 is left out.
     */
    public void testIndividualDiskMultipleFailuresOrderedBySeverity() {
        addDiskWithPercentBusy("disk1", 70L);
        addDiskWithPercentBusy("disk2", 95L);
        addDiskWithPercentBusy("disk3", 98L);
        addDiskWithPercentBusy("disk4", 90L);
        endSample();

        PerformanceCheckStatus status = evaluateIndividual();

        assertStatus(ErdcTransientState.CRIT, status);
        assertMessage("Disk I/O Check: % Busy >= 90 for disk3 (98.0), disk2 (95.0), "
                + "disk4 (90.0)", status);
    }

    /**
     * A value exactly at the threshold counts, since 70 gives WARN, and the message uses the
     * Queued Requests label.
     */
    public void testMessageForDifferentMetrics() {
        setMetricCheckType(DiskIOCheckType.QueuedRequest);
        addDiskWithQueuedRequeuest("disk1", 70L);
        endSample();

        PerformanceCheckStatus status = evaluateIndividual();
        assertStatus(ErdcTransientState.WARN, status);
        assertMessage("Disk I/O Check: Queued Requests >= 70 for disk1 (70.0)",
                status);
    }

    private void addDiskWithQueuedRequeuest(String diskName, long queuedRequests) {
        Disk disk = createBaseDisk(diskName);
        disk.setAverageQueuedRequests(queuedRequests);
        disks.add(disk);
    }

    private void addDiskWithPercentBusy(String diskName, Long diskAverage) {
        Disk disk = createBaseDisk(diskName);
        disk.setPercentTimeBusy(diskAverage);
        disks.add(disk);
    }

    private Disk createBaseDisk(String diskName) {
        Disk disk = new Disk();
        disk.setDiskName(diskName);
        return disk;
    }

    /**
     * Starts a new list after handing the old one to the sample, so later disks don't land in a
     * sample that is already recorded.
     */
    private void endSample() {
        DataSample sample = new DataSample();
        sample.setDisks(disks);
        samples.add(sample);
        disks = new ArrayList<Disk>();
    }

    private void assertMessage(String expected, PerformanceCheckStatus individualStatus) {
        assertEquals(expected, individualStatus.getMessage());
    }

    private void setMetricCheckType(DiskIOCheckType checkType) {
        this.checkType = checkType;
    }

    /**
     * The rule is rebuilt on every call so that it picks up the current checkType.
     */
    private PerformanceCheckStatus evaluateIndividual() {
        PerformanceCheckStatus status = new PerformanceCheckStatus();
        individualRule = new IndividualDiskPerformanceRule(checkType);
        individualRule.setCritThreshold(criticalThreshold);
        individualRule.setWarnThreshold(warningThreshold);
        individualRule.evaluate(samples, status);
        return status;
    }

    private PerformanceCheckStatus evaluateOverall() {
        PerformanceCheckStatus status = new PerformanceCheckStatus();
        overallRule = new AverageDiskRule(checkType);
        overallRule.setWarnThreshold(warningThreshold);
        overallRule.setCritThreshold(criticalThreshold);
        overallRule.evaluate(samples, status);
        return status;
    }

    private void assertStatus(ErdcTransientState expectedState, PerformanceCheckStatus status) {
        assertEquals(expectedState, status.getState());
    }
}
