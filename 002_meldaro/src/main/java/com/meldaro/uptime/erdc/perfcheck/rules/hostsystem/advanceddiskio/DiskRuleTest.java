/*
 * Exercises AverageAdvancedDiskIoRule and IndividualDiskRule against hand-built disk samples, with
 * a warning threshold of 70 and a critical threshold of 90. Each test fills samples with one or
 * more rounds of disks and builds a rule for one AdvancedDiskIoCheckType. It runs the rule through
 * evaluateRule and then checks the resulting state and the exact message text, which pins down
 * number format, disk listing and averaging across rounds.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.hostsystem.advanceddiskio;

import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckStatus;
import com.meldaro.uptime.erdc.perfcheck.rules.PerformanceRule;
import com.meldaro.uptime.vmware.performance.HostSystemAdvancedDiskIo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import junit.framework.TestCase;

public class DiskRuleTest extends TestCase {
    /**
     * In the tests below, a mean of 75 gives WARN and 95 gives CRIT; both thresholds appear
     * verbatim in the expected messages, as in '>= 70'.
     */
    private static final int warningThreshold = 70;
    private static final int criticalThreshold = 90;
    /**
     * Every failing message is expected to start with this name followed by a colon.
     */
    private static final String checkName = "Check";


    /**
     * Each element is one round of readings, a collection with one sample per disk; JUnit runs
     * setUp before each test, so every test starts with a fresh list.
     */
    List<Collection<HostSystemAdvancedDiskIo>> samples;

    @Override
    protected void setUp() throws Exception {
        samples = new ArrayList<Collection<HostSystemAdvancedDiskIo>>();
    }

    public void testAverageDeviceLatencyInOk() {
        AdvancedDiskIoCheckType checkType = AdvancedDiskIoCheckType.DeviceLatency;

        samples.clear();
        // All three disks read 20, under the warning threshold of 70, so the rule reports OK with
        // the generic message.
        samples.add(createSample(createDisk(0, 20, 20), createDisk(1, 20, 20), createDisk(2, 20, 20)));

        PerformanceCheckStatus status = evaluateRule(new AverageAdvancedDiskIoRule(checkType, checkName));

        assertStatus(ErdcTransientState.OK, status);
        assertMessage("All checks are within bounds", status);
    }

    public void testAverageDeviceLatencyInCrit() {
        AdvancedDiskIoCheckType checkType = AdvancedDiskIoCheckType.DeviceLatency;

        samples.clear();
        // Device latency of 95 on every disk passes the critical 90; the expected message shows
        // the value as 95.0 and carries no disk name.
        samples.add(createSample(createDisk(0, 95, 20), createDisk(1, 95, 20), createDisk(2, 95, 20)));

        PerformanceCheckStatus status = evaluateRule(new AverageAdvancedDiskIoRule(checkType, checkName));

        assertStatus(ErdcTransientState.CRIT, status);
        assertMessage("Check: Physical Device Command Latency (ms) >= 90 (95.0)", status);
    }

    public void testAverageQueueLatencyInCrit() {
        AdvancedDiskIoCheckType checkType = AdvancedDiskIoCheckType.QueueLatency;

        samples.clear();
        // Only queue latency is raised here, so the check type decides which field is read:
        // QueueLatency picks the third argument of createDisk.
        samples.add(createSample(createDisk(0, 20, 95), createDisk(1, 20, 95), createDisk(2, 20, 95)));

        PerformanceCheckStatus status = evaluateRule(new AverageAdvancedDiskIoRule(checkType, checkName));

        assertStatus(ErdcTransientState.CRIT, status);
        assertMessage("Check: Queue Command Latency (ms) >= 90 (95.0)", status);
    }

    public void testAverageDeviceLatencyInWarn() {
        AdvancedDiskIoCheckType checkType = AdvancedDiskIoCheckType.DeviceLatency;

        samples.clear();
        // Rounds of 95, 75 and 55 on every disk average to (95+75+55)/3 = 75, which is between 70
        // and 90. The state is WARN even though the first round alone would be critical.
        samples.add(createSample(createDisk(0, 95, 20), createDisk(1, 95, 20), createDisk(2, 95, 20)));
        samples.add(createSample(createDisk(0, 75, 20), createDisk(1, 75, 20), createDisk(2, 75, 20)));
        samples.add(createSample(createDisk(0, 55, 20), createDisk(1, 55, 20), createDisk(2, 55, 20)));

        PerformanceCheckStatus status = evaluateRule(new AverageAdvancedDiskIoRule(checkType, checkName));

        assertStatus(ErdcTransientState.WARN, status);
        assertMessage("Check: Physical Device Command Latency (ms) >= 70 (75.0)", status);
    }

    public void testAverageQueueLatencyInOk() {
        AdvancedDiskIoCheckType checkType = AdvancedDiskIoCheckType.QueueLatency;

        samples.clear();
        samples.add(createSample(createDisk(0, 20, 20), createDisk(1, 20, 20), createDisk(2, 20, 20)));

        PerformanceCheckStatus status = evaluateRule(new AverageAdvancedDiskIoRule(checkType, checkName));

        assertStatus(ErdcTransientState.OK, status);
        assertMessage("All checks are within bounds", status);
    }

    public void testIndividualDeviceLatencyInCrit() {
        AdvancedDiskIoCheckType checkType = AdvancedDiskIoCheckType.DeviceLatency;

        samples.clear();
        // Only disk2 exceeds 90, while a mean over all three disks would be (20+20+95)/3 = 45.
        // CRIT here shows that IndividualDiskRule judges each disk on its own and names it.
        samples.add(createSample(createDisk(0, 20, 20), createDisk(1, 20, 20), createDisk(2, 95, 20)));

        PerformanceCheckStatus status = evaluateRule(new IndividualDiskRule(checkType, checkName));

        assertStatus(ErdcTransientState.CRIT, status);
        assertMessage("Check: Physical Device Command Latency (ms) >= 90 for disk2 (95.0)", status);
    }

    public void testMultipleIndividualDeviceLatencyInCrit() {
        AdvancedDiskIoCheckType checkType = AdvancedDiskIoCheckType.DeviceLatency;

        samples.clear();
        // Two disks over the critical threshold are expected in one message, comma separated as
        // disk1 then disk2, each with its own value.
        samples.add(createSample(createDisk(0, 20, 20), createDisk(1, 95, 20), createDisk(2, 95, 20)));

        PerformanceCheckStatus status = evaluateRule(new IndividualDiskRule(checkType, checkName));

        assertStatus(ErdcTransientState.CRIT, status);
        assertMessage("Check: Physical Device Command Latency (ms) >= 90 for disk1 (95.0), disk2 (95.0)", status);
    }

    public void testAverageIndividualDeviceLatencyInCrit() {
        AdvancedDiskIoCheckType checkType = AdvancedDiskIoCheckType.DeviceLatency;

        samples.clear();
        // disk2 reads 90, 95 and 100 across three rounds; the message reports its mean
        // (90+95+100)/3 = 95, not the latest or highest reading.
        samples.add(createSample(createDisk(0, 20, 20), createDisk(1, 20, 20), createDisk(2, 90, 20)));
        samples.add(createSample(createDisk(0, 20, 20), createDisk(1, 20, 20), createDisk(2, 95, 20)));
        samples.add(createSample(createDisk(0, 20, 20), createDisk(1, 20, 20), createDisk(2, 100, 20)));

        PerformanceCheckStatus status = evaluateRule(new IndividualDiskRule(checkType, checkName));

        assertStatus(ErdcTransientState.CRIT, status);
        assertMessage("Check: Physical Device Command Latency (ms) >= 90 for disk2 (95.0)", status);
    }

    public void testAverageIndividualDeviceLatencyWithMixedOrderSamplesInCrit() {
        AdvancedDiskIoCheckType checkType = AdvancedDiskIoCheckType.DeviceLatency;

        samples.clear();
        // Same values as the previous test but with disk order shuffled in each round, so 95.0 is
        // expected only if readings are matched to disks by id rather than by position.
        samples.add(createSample(createDisk(0, 20, 20), createDisk(1, 20, 20), createDisk(2, 90, 20)));
        samples.add(createSample(createDisk(0, 20, 20), createDisk(2, 95, 20), createDisk(1, 20, 20)));
        samples.add(createSample(createDisk(2, 100, 20), createDisk(0, 20, 20), createDisk(1, 20, 20)));

        PerformanceCheckStatus status = evaluateRule(new IndividualDiskRule(checkType, checkName));

        assertStatus(ErdcTransientState.CRIT, status);
        assertMessage("Check: Physical Device Command Latency (ms) >= 90 for disk2 (95.0)", status);
    }

    public void testMultipleAverageIndividualDeviceLatencyInWarn() {
        AdvancedDiskIoCheckType checkType = AdvancedDiskIoCheckType.DeviceLatency;

        samples.clear();
        // Over six rounds disk0 and disk2 each sum to 450, a mean of 75. Both are WARN although
        // each has three readings past 90, and disk1 at 20 is left out of the message.
        samples.add(createSample(createDisk(0, 50, 20), createDisk(1, 20, 20), createDisk(2, 90, 20)));
        samples.add(createSample(createDisk(0, 55, 20), createDisk(1, 20, 20), createDisk(2, 95, 20)));
        samples.add(createSample(createDisk(0, 60, 20), createDisk(1, 20, 20), createDisk(2, 100, 20)));
        samples.add(createSample(createDisk(0, 90, 20), createDisk(1, 20, 20), createDisk(2, 50, 20)));
        samples.add(createSample(createDisk(0, 95, 20), createDisk(1, 20, 20), createDisk(2, 55, 20)));
        samples.add(createSample(createDisk(0, 100, 20), createDisk(1, 20, 20), createDisk(2, 60, 20)));

        PerformanceCheckStatus status = evaluateRule(new IndividualDiskRule(checkType, checkName));

        assertStatus(ErdcTransientState.WARN, status);
        assertMessage("Check: Physical Device Command Latency (ms) >= 70 for disk0 (75.0), disk2 (75.0)", status);
    }

    public void testIndividualQueueLatencyInCrit() {
        AdvancedDiskIoCheckType checkType = AdvancedDiskIoCheckType.QueueLatency;

        samples.clear();
        samples.add(createSample(createDisk(0, 20, 20), createDisk(1, 20, 95), createDisk(2, 20, 20)));

        PerformanceCheckStatus status = evaluateRule(new IndividualDiskRule(checkType, checkName));

        assertStatus(ErdcTransientState.CRIT, status);
        assertMessage("Check: Queue Command Latency (ms) >= 90 for disk1 (95.0)", status);
    }

    public void testIndividualDeviceLatencyInWarn() {
        AdvancedDiskIoCheckType checkType = AdvancedDiskIoCheckType.DeviceLatency;

        samples.clear();
        // A single round with disk2 at 75 lands between the thresholds, so the message cites the
        // warning threshold 70.
        samples.add(createSample(createDisk(0, 20, 20), createDisk(1, 20, 20), createDisk(2, 75, 20)));

        PerformanceCheckStatus status = evaluateRule(new IndividualDiskRule(checkType, checkName));

        assertStatus(ErdcTransientState.WARN, status);
        assertMessage("Check: Physical Device Command Latency (ms) >= 70 for disk2 (75.0)", status);
    }

    public void testIndividualQueueLatencyInWarn() {
        AdvancedDiskIoCheckType checkType = AdvancedDiskIoCheckType.QueueLatency;

        samples.clear();
        samples.add(createSample(createDisk(0, 20, 20), createDisk(1, 20, 75), createDisk(2, 20, 20)));

        PerformanceCheckStatus status = evaluateRule(new IndividualDiskRule(checkType, checkName));

        assertStatus(ErdcTransientState.WARN, status);
        assertMessage("Check: Queue Command Latency (ms) >= 70 for disk1 (75.0)", status);
    }

    /**
     * Sets both thresholds before evaluate so that the comparisons use 70 and 90, then evaluates
     * the shared samples field; tests must fill samples before calling this.
     */
    private <T> PerformanceCheckStatus evaluateRule(PerformanceRule<Collection<HostSystemAdvancedDiskIo>> rule) {
        PerformanceCheckStatus status = new PerformanceCheckStatus();

        rule.setWarnThreshold(warningThreshold);
        rule.setCritThreshold(criticalThreshold);

        rule.evaluate(samples, status);
        return status;
    }

    private List<HostSystemAdvancedDiskIo> createSample(HostSystemAdvancedDiskIo... disks) {
        return Arrays.asList(disks);
    }

    /**
     * Only the id and the two latency fields are set. The id string, e.g. disk2, is what the
     * individual rule matches on and what the messages print.
     */
    private HostSystemAdvancedDiskIo createDisk(int diskId, long deviceLatency, long queueLatency) {
        HostSystemAdvancedDiskIo disk = new HostSystemAdvancedDiskIo();

        disk.setDiskId("disk" + diskId);
        disk.setDeviceLatency(deviceLatency);
        disk.setQueueLatency(queueLatency);
        return disk;
    }

    /**
     * Compares the full message text, so a change to wording, number format or disk order fails
     * these tests.
     */
    private void assertMessage(String expected, PerformanceCheckStatus individualStatus) {
        assertEquals(expected, individualStatus.getMessage());
    }

    private void assertStatus(ErdcTransientState expectedState, PerformanceCheckStatus status) {
        assertEquals(expectedState, status.getState());
    }
}
