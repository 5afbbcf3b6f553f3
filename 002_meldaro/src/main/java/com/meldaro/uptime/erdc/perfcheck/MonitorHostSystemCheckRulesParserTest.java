/*
 * Exercises MonitorHostSystemCheckRulesParser by giving it a Parameters map that holds a metric
 * label plus crit and warn thresholds for one category. Each test then checks that exactly one
 * rule lands in the matching typed collection of MonitorHostSystemCheckRules. Every category test
 * builds a sample whose value, 91, sits above the critical threshold of 90 and passes it to
 * assertRuleCreatedCorrectly. That helper checks the parsed thresholds and that evaluating the
 * sample yields CRIT. The empty-parameter test covers the case where no category is configured.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.perfcheck.rules.PerformanceRule;
import com.meldaro.uptime.vmware.performance.HostSystemAdvancedDiskIo;
import com.meldaro.uptime.vmware.performance.HostSystemDiskIo;
import com.meldaro.uptime.vmware.performance.HostSystemNicPerformance;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAdvancedMemory;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceMemory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import junit.framework.TestCase;

public class MonitorHostSystemCheckRulesParserTest extends TestCase {
    /**
     * Shared by every test as Long, but the parser receives them as the decimal strings "90" and
     * "50", so each test also covers turning threshold strings into numbers.
     */
    private static Long CRIT_THRESHOLD = 90l;
    private static Long WARN_THRESHOLD = 50l;
    private static String CRIT_THRESHOLD_STRING = Long.toString(CRIT_THRESHOLD);
    private static String WARN_THRESHOLD_STRING = Long.toString(WARN_THRESHOLD);
    /**
     * One above CRIT_THRESHOLD, so every sample built from it must be rated CRIT; in the device
     * tests it is the only device, so an average across devices is also 91.
     */
    private static Long CRIT_SAMPLE_VALUE = 91l;

    /**
     * With no parameters at all, no category has a metric or threshold, so the parser must produce
     * an empty rule set.
     */
    public void testEmptyParameters() {
        MonitorHostSystemCheckRulesParser parser = new MonitorHostSystemCheckRulesParser(new Parameters());
        MonitorHostSystemCheckRules rules = parser.getRules();
        assertTrue(rules.isEmpty());
    }

    public void testParseCpuPercentage() {
        Parameters parameters = new Parameters();
        parameters.put("cpuMetric", "Usage (%)");
        parameters.put("cpuCritThreshold", CRIT_THRESHOLD_STRING);
        parameters.put("cpuWarnThreshold", WARN_THRESHOLD_STRING);
        MonitorHostSystemCheckRulesParser parser = new MonitorHostSystemCheckRulesParser(parameters);
        MonitorHostSystemCheckRules rules = parser.getRules();
        assertFalse("At least one rule should have been created.", rules.isEmpty());

        Collection<PerformanceRule<VmwarePerformanceAggregate>> aggregateRules = rules.getAggregateRules();
        assertFalse("At least one aggregate rule should have been created.", aggregateRules.isEmpty());
        // Exactly one aggregate rule is expected, so configuring CPU alone must not add any other
        // rule to this collection.
        assertEquals(1, aggregateRules.size());
        PerformanceRule<VmwarePerformanceAggregate> aggregateRule = aggregateRules.iterator().next();
        VmwarePerformanceAggregate sample = new VmwarePerformanceAggregate();
        // Usage 91 against a total of 100, so the usage share is 91 percent, above the 90
        // threshold.
        sample.setCpuUsage(CRIT_SAMPLE_VALUE);
        sample.setCpuTotal(100L);

        assertRuleCreatedCorrectly(aggregateRule, sample);
    }

    public void testParseActiveMemory() {
        Parameters parameters = new Parameters();
        parameters.put("usedMemoryMetric", "Memory Active (MB)");
        parameters.put("usedMemoryCritThreshold", CRIT_THRESHOLD_STRING);
        parameters.put("usedMemoryWarnThreshold", WARN_THRESHOLD_STRING);
        MonitorHostSystemCheckRulesParser parser = new MonitorHostSystemCheckRulesParser(parameters);
        MonitorHostSystemCheckRules rules = parser.getRules();
        assertFalse("At least one rule should have been created.", rules.isEmpty());

        // An active-memory metric is expected among the memory rules rather than the aggregate
        // ones.
        Collection<PerformanceRule<VmwarePerformanceMemory>> memoryRules = rules.getMemoryRules();
        assertFalse("At least one memory rule should have been created.", memoryRules.isEmpty());
        assertEquals(1, memoryRules.size());
        PerformanceRule<VmwarePerformanceMemory> memoryRule = memoryRules.iterator().next();
        VmwarePerformanceMemory sample = new VmwarePerformanceMemory();
        // The setter receives 91 scaled by toKiloBytes, i.e. 93184, while the metric label is
        // given in MB.
        sample.setActive(toKiloBytes(CRIT_SAMPLE_VALUE));

        assertRuleCreatedCorrectly(memoryRule, sample);
    }

    public void testParseSwapUsage() {
        Parameters parameters = new Parameters();
        parameters.put("swapMetric", "Usage (MB)");
        parameters.put("swapCritThreshold", CRIT_THRESHOLD_STRING);
        parameters.put("swapWarnThreshold", WARN_THRESHOLD_STRING);
        MonitorHostSystemCheckRulesParser parser = new MonitorHostSystemCheckRulesParser(parameters);
        MonitorHostSystemCheckRules rules = parser.getRules();
        assertFalse("At least one rule should have been created.", rules.isEmpty());

        // Swap usage is expected among the advanced memory rules, and its sample is likewise
        // scaled to 93184.
        Collection<PerformanceRule<VmwarePerformanceAdvancedMemory>> memoryRules = rules.getAdvancedMemoryRules();
        assertFalse("At least one swap rule should have been created.", memoryRules.isEmpty());
        assertEquals(1, memoryRules.size());
        PerformanceRule<VmwarePerformanceAdvancedMemory> memoryRule = memoryRules.iterator().next();
        VmwarePerformanceAdvancedMemory sample = new VmwarePerformanceAdvancedMemory();
        sample.setSwapUsed(toKiloBytes(CRIT_SAMPLE_VALUE));

        assertRuleCreatedCorrectly(memoryRule, sample);
    }

    public void testParseAdvancedDiskIoDeviceLatency() {
        Parameters parameters = new Parameters();
        // The label "Physical Device Command Latency (ms)" routes to the advanced disk IO rules,
        // while the next test's "Command Latency (ms)" under the same key routes to the plain disk
        // IO rules.
        parameters.put("diskDeviceIoMetric", "Physical Device Command Latency (ms)");
        parameters.put("diskDeviceIoCritThreshold", CRIT_THRESHOLD_STRING);
        parameters.put("diskDeviceIoWarnThreshold", WARN_THRESHOLD_STRING);
        // With averaging across devices and a single device in the sample list, the average equals
        // that device's latency, 91.
        parameters.put("diskDeviceIoAggregationMethod", "Average across all Devices");
        MonitorHostSystemCheckRulesParser parser = new MonitorHostSystemCheckRulesParser(parameters);
        MonitorHostSystemCheckRules rules = parser.getRules();
        assertFalse("At least one rule should have been created.", rules.isEmpty());

        Collection<PerformanceRule<Collection<HostSystemAdvancedDiskIo>>> diskIoRules = rules.getAdvancedDiskIoRules();
        assertFalse("At least one disk io rule should have been created.", diskIoRules.isEmpty());
        assertEquals(1, diskIoRules.size());
        PerformanceRule<Collection<HostSystemAdvancedDiskIo>> memoryRule = diskIoRules.iterator().next();
        HostSystemAdvancedDiskIo sample = new HostSystemAdvancedDiskIo();
        sample.setDeviceLatency(CRIT_SAMPLE_VALUE);
        sample.setDiskId("disk1");
        // This rule type evaluates a collection of per-disk values, so T is a collection here and
        // this whole list counts as one sample.
        List<HostSystemAdvancedDiskIo> samples = new ArrayList<>();
        samples.add(sample);


        assertRuleCreatedCorrectly(memoryRule, samples);
    }

    public void testParseDiskIoTotalLatency() {
        Parameters parameters = new Parameters();
        parameters.put("diskDeviceIoMetric", "Command Latency (ms)");
        parameters.put("diskDeviceIoCritThreshold", CRIT_THRESHOLD_STRING);
        parameters.put("diskDeviceIoWarnThreshold", WARN_THRESHOLD_STRING);
        parameters.put("diskDeviceIoAggregationMethod", "Average across all Devices");
        MonitorHostSystemCheckRulesParser parser = new MonitorHostSystemCheckRulesParser(parameters);
        MonitorHostSystemCheckRules rules = parser.getRules();
        assertFalse("At least one rule should have been created.", rules.isEmpty());

        Collection<PerformanceRule<Collection<HostSystemDiskIo>>> diskIoRules = rules.getDiskIoRules();
        assertFalse("At least one disk io rule should have been created.", diskIoRules.isEmpty());
        assertEquals(1, diskIoRules.size());
        PerformanceRule<Collection<HostSystemDiskIo>> memoryRule = diskIoRules.iterator().next();
        HostSystemDiskIo sample = new HostSystemDiskIo();
        sample.setTotalLatency(CRIT_SAMPLE_VALUE);
        sample.setDiskId("disk1");
        List<HostSystemDiskIo> samples = new ArrayList<>();
        samples.add(sample);


        assertRuleCreatedCorrectly(memoryRule, samples);
    }

    public void testParseNetworkErrorsPacketsDropped() {
        Parameters parameters = new Parameters();
        parameters.put("networkErrorMetric", "Packets Dropped (#/min)");
        parameters.put("networkErrorCritThreshold", CRIT_THRESHOLD_STRING);
        parameters.put("networkErrorWarnThreshold", WARN_THRESHOLD_STRING);
        parameters.put("networkErrorAggregationMethod", "Average across all Devices");
        MonitorHostSystemCheckRulesParser parser = new MonitorHostSystemCheckRulesParser(parameters);
        MonitorHostSystemCheckRules rules = parser.getRules();
        assertFalse("At least one rule should have been created.", rules.isEmpty());

        // Packets dropped is expected among the NIC rules, each sample being a collection of
        // per-NIC values.
        Collection<PerformanceRule<Collection<HostSystemNicPerformance>>> nicsRules = rules.getNicsRules();
        assertFalse("At least one disk io rule should have been created.", nicsRules.isEmpty());
        assertEquals(1, nicsRules.size());
        PerformanceRule<Collection<HostSystemNicPerformance>> memoryRule = nicsRules.iterator().next();
        HostSystemNicPerformance sample = new HostSystemNicPerformance();
        // Receive and transmit drops are both 91, so the sample exceeds 90 whether the metric
        // reads one direction, their sum of 182 or their average.
        sample.setReceiveDropped(CRIT_SAMPLE_VALUE);
        sample.setTransmitDropped(CRIT_SAMPLE_VALUE);
        sample.setNicId("nic1");
        List<HostSystemNicPerformance> samples = new ArrayList<>();
        samples.add(sample);


        assertRuleCreatedCorrectly(memoryRule, samples);
    }



    /**
     * Checks that the parsed thresholds are 90 and 50, then wraps the single sample in a list,
     * evaluates it into a fresh status and expects CRIT. For device rules T is itself a
     * collection, so the list passed to evaluate holds one collection of devices.
     */
    private <T> void assertRuleCreatedCorrectly(PerformanceRule<T> rule, T sample) {
        // Ensure that the rule was created correctly.
            assertEquals (rule.getCritThreshold().intValue(), CRIT_THRESHOLD.longValue());
            assertEquals (rule.getWarnThreshold().intValue(), WARN_THRESHOLD.longValue());

        List<T> samples = new ArrayList<>();
        samples.add(sample);
        // A new status on each call keeps any state from an earlier evaluation out of this check.
        PerformanceCheckStatus status = new PerformanceCheckStatus();
        rule.evaluate(samples, status);
        assertEquals(ErdcTransientState.CRIT, status.getState());
    }

    /**
     * Scales an MB figure to kilobytes by a factor of 1024, e.g. 91 becomes 93184.
     */
    private Long toKiloBytes(Long value) {
        return value * 1024;
    }
}
