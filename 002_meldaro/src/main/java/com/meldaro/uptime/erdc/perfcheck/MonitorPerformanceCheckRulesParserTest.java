/*
 * Checks that MonitorPerformanceCheckRulesParser turns user-entered parameter strings into the
 * right performance rule objects. Each test writes keys into the shared Parameters in userInput,
 * then builds a fresh parser over it and the two-CPU, 1024 memory SystemConfiguration from setUp,
 * and inspects the resulting collection. Most tests go through getOnlyRuleOfType, which asserts
 * that exactly one rule came out and that its class is exactly the expected one, then hands it
 * back cast for threshold and name checks. Because parsing is redone on every call, a test can
 * change one key and parse again to get a different rule type.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.perfcheck.rules.PerformanceRule;
import com.meldaro.uptime.erdc.perfcheck.rules.ProcessCpuRule;
import com.meldaro.uptime.erdc.perfcheck.rules.ProcessMemoryCheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.ProcessMemoryRule;
import com.meldaro.uptime.erdc.perfcheck.rules.aggregate.CpuRules;
import com.meldaro.uptime.erdc.perfcheck.rules.aggregate.CpuRulesCheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.aggregate.NetworkRetransmitRules;
import com.meldaro.uptime.erdc.perfcheck.rules.aggregate.RunQueueRule;
import com.meldaro.uptime.erdc.perfcheck.rules.aggregate.UsedMemoryRule;
import com.meldaro.uptime.erdc.perfcheck.rules.aggregate.UsedSwapRules;
import com.meldaro.uptime.erdc.perfcheck.rules.device.disk.AverageDiskRule;
import com.meldaro.uptime.erdc.perfcheck.rules.device.disk.DiskIOCheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.device.disk.IndividualDiskPerformanceRule;
import com.meldaro.uptime.erdc.perfcheck.rules.device.network.AverageNetworkRule;
import com.meldaro.uptime.erdc.perfcheck.rules.device.network.IndividualNetworkRule;
import com.meldaro.uptime.erdc.perfcheck.rules.device.network.NetworkCheckType;
import com.meldaro.uptime.erdc.perfcheck.rules.device.network.NetworkErrorCheckType;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.util.Collection;
import java.util.Iterator;

import junit.framework.TestCase;

public class MonitorPerformanceCheckRulesParserTest extends TestCase{

    private SystemConfiguration systemConfig;
    /**
     * Rebuilt by setUp before each test, so keys written by one test never reach another; every
     * input call writes here and every parse reads from here.
     */
    private Parameters userInput;

    @Override
    protected void setUp() throws Exception {
        systemConfig = new SystemConfiguration();
        systemConfig.setCpuCount(2);
        systemConfig.setMemSize(1024L);
        userInput = new Parameters();

        // Aggregation methods are preset to the individual variants so tests that set only a
        // metric's thresholds still have these keys filled; tests that need averaging overwrite
        // them.
        input("diskIoAggregationMethod", "Individual disks");
        input("networkIoAggregationMethod", "Individual interfaces");
        input("networkErrorAggregationMethod", "Individual interfaces");
    }

    public void testSetParametersHandleBlankValues() {
        // Uses a fresh SystemConfiguration rather than systemConfig; setupBlankParameters fills
        // userInput with empty strings for every threshold, metric and name while keeping the
        // aggregation methods set, and no rule may result.
        MonitorPerformanceCheckRulesParser parser = new MonitorPerformanceCheckRulesParser(setupBlankParameters(), new SystemConfiguration());
        assertNoRules(parser.getRules());
    }

    public void testParseCpu() {
        input("cpuMetric", CpuRulesCheckType.USER.toDisplayString());
        input("cpuWarnThreshold", "1");
        input("cpuCritThreshold", "2");
        // The display string of the USER check type must map back to that same enum value on the
        // parsed CpuRules.
        CpuRules rule = getOnlyRuleOfType(CpuRules.class);
        assertThresholds(1, 2, rule);
        assertEquals(CpuRulesCheckType.USER, rule.getType());
    }

    public void testParseRunQueueRule() {
        input("runQueueWarnThreshold", "3");
        input("runQueueCritThreshold", "4");
        PerformanceRule rule = getOnlyRuleOfType(RunQueueRule.class);
        assertThresholds(3, 4, rule);
    }

    public void testParseUsedMemoryRule() {
        input("usedMemoryWarnThreshold", "5");
        input("usedMemoryCritThreshold", "6");
        PerformanceRule rule = getOnlyRuleOfType(UsedMemoryRule.class);
        assertThresholds(5, 6, rule);
    }

    public void testParseUsedSwap() {
        input("usedSwapWarnThreshold", "7");
        input("usedSwapCritThreshold", "8");
        PerformanceRule rule = getOnlyRuleOfType(UsedSwapRules.class);
        assertThresholds(7, 8, rule);
    }

    public void testParseDiskRule() {
        // The first parse expects an individual-disk rule; switching only the aggregation key then
        // yields AverageDiskRule with the same 9 and 10 thresholds, and setting the metric to None
        // leaves no rule at all.
        input("diskIoAggregationMethod", "Individual disks");
        input("diskIoMetric", DiskIOCheckType.TransfersPerSec.getDescription());
        input("diskIoWarnThreshold", "9");
        input("diskIoCritThreshold", "10");
        PerformanceRule rule = getOnlyRuleOfType(IndividualDiskPerformanceRule.class);
        assertThresholds(9, 10, rule);

        input("diskIoAggregationMethod", "Average across all disks");
        rule = getOnlyRuleOfType(AverageDiskRule.class);
        assertThresholds(9, 10, rule);

        input("diskIoMetric", DiskIOCheckType.None.getDescription());

        Collection<PerformanceRule<DataSample>> rules = getParsedRules();
        assertNoRules(rules);
    }

    public void testParseNetworkRule() {
        input("networkIoMetric", "Individual interfaces");
        String description = NetworkCheckType.Send.getDescription();
        input("networkIoAggregationMethod", description);
        input("networkIoWarnThreshold", "11");
        input("networkIoCritThreshold", "12");
        PerformanceRule rule = getOnlyRuleOfType(IndividualNetworkRule.class);
        assertThresholds(11, 12, rule);
    }

    public void testParseNetworkErrorRule() {
        String description = NetworkErrorCheckType.Collisions.getDescription();
        input("networkErrorMetric", description);
        input("networkErrorAggregationMethod", "Average across all interfaces");
        input("networkErrorWarnThreshold", "13");
        input("networkErrorCritThreshold", "14");
        PerformanceRule rule = getOnlyRuleOfType(AverageNetworkRule.class);
        assertThresholds(13, 14, rule);
    }

     public void testParseNetworkRetransmits() {
        // Retransmits with averaging is expected to give NetworkRetransmitRules, a different class
        // from the AverageNetworkRule that Collisions gives.
        input("networkErrorMetric", "Retransmits");
        input("networkErrorAggregationMethod", "Average across all interfaces");
        input("networkErrorWarnThreshold", "15");
        input("networkErrorCritThreshold", "16");
        PerformanceRule rule = getOnlyRuleOfType(NetworkRetransmitRules.class);
        assertThresholds(15, 16, rule);
    }

    public void testProcessRule() {
        input("processCpuName", "httpd.exe");
        input("processCpuWarnThreshold", "15");
        input("processCpuCritThreshold", "16");
        ProcessCpuRule rule = getOnlyRuleOfType(ProcessCpuRule.class);
        assertThresholds(15, 16, rule);
        // The process name is carried through unchanged onto the rule.
        assertEquals("httpd.exe", rule.getProcessName());
    }

    public void testProceseMemory() {
        input("processMemoryName", "java.exe");
        input("processMemoryMetric", ProcessMemoryCheckType.PrivateMemoryRss.getDescription());
        input("processMemoryWarnThreshold", "17");
        input("processMemoryCritThreshold", "18");
        ProcessMemoryRule rule = getOnlyRuleOfType(ProcessMemoryRule.class);
        assertThresholds(17, 18, rule);
        assertEquals("java.exe", rule.getProcessName());
    }

    /**
     * Parses, asserts exactly one rule and returns it cast to the requested class; the cast is
     * unchecked, but assertRuleIsOfType has already compared exact classes, so a mismatch fails as
     * an assertion rather than as a ClassCastException in the caller.
     */
    private <T extends PerformanceRule> T getOnlyRuleOfType(Class<T> ruleClass) {
        Collection<PerformanceRule<DataSample>> rules = getParsedRules();
        assertOneRuleParsed(rules);

        PerformanceRule rule = getRule(rules);
        assertRuleIsOfType(ruleClass, rule);
        return (T) rule;
    }

    private void assertThresholds(int warn, int crit, PerformanceRule rule) {
        assertValue(warn, rule.getWarnThreshold());
        assertValue(crit, rule.getCritThreshold());
    }

    /**
     * Returns the first element in iteration order, or null when empty; getOnlyRuleOfType asserts
     * a size of one first, so the null branch is not reached from there.
     */
    private PerformanceRule getRule(Collection<PerformanceRule<DataSample>> rules) {
        Iterator<PerformanceRule<DataSample>> iterator = rules.iterator();
        if (iterator.hasNext()) {
            PerformanceRule performanceRule = iterator.next();
            return performanceRule;
        }
        return null;
    }

    private void assertOneRuleParsed(Collection<PerformanceRule<DataSample>> rules) {
        assertEquals(1, rules.size());
    }

    /**
     * Boxes the expected value and compares with equals, so a null threshold on the rule fails the
     * assertion instead of throwing on unboxing.
     */
    private void assertValue(int expected, Integer actual) {
        assertEquals(Integer.valueOf(expected), actual);
    }

    private Parameters setupBlankParameters() {
        input("timeInterval", "");
        input("cpuMetric", "");
        input("cpuWarnThreshold", "");
        input("cpuCritThreshold", "");
        input("runQueueWarnThreshold", "");
        input("runQueueCritThreshold", "");
        input("usedMemoryWarnThreshold", "");
        input("usedMemoryCritThreshold", "");
        input("diskIoAggregationMethod", "Individual disks");
        input("networkErrorAggregationMethod", "Individual interfaces");
        input("networkErrorMetric", "");
        input("networkErrorWarnThreshold", "");
        input("networkErrorCritThreshold", "");
        input("usedSwapWarnThreshold", "");
        input("usedSwapCritThreshold", "");
        input("processCpuName", "");
        input("processCpuWarnThreshold", "");
        input("processCpuCritThreshold", "");
        input("processMemoryName", "");
        input("processMemoryMetric", "");
        input("processMemoryWarnThreshold", "");
        input("processMemoryCritThreshold", "");
        input("networkIoMetric", "");
        input("networkIoAggregationMethod", "Individual interfaces");
        input("networkIoWarnThreshold", "");
        input("networkIoCritThreshold", "");
        return userInput;
    }

    private void assertNoRules(Collection<PerformanceRule<DataSample>> collection) {
        assertTrue(collection.isEmpty());
    }

    private Collection<PerformanceRule<DataSample>> getParsedRules() {
        MonitorPerformanceCheckRulesParser monitorRules = parse();
        return monitorRules.getRules();
    }

    /**
     * Each call builds a new parser over the current userInput, so keys changed earlier in the
     * same test are picked up.
     */
    private MonitorPerformanceCheckRulesParser parse() {
        return new MonitorPerformanceCheckRulesParser(userInput, systemConfig);
    }

    private void input(String key, String value) {
        userInput.put(key, value);
    }

    /**
     * Compares exact runtime classes, so a subclass of the expected rule type fails.
     */
    private void assertRuleIsOfType(Class expected, PerformanceRule rule) {
        assertEquals(expected, rule.getClass());
    }

}
