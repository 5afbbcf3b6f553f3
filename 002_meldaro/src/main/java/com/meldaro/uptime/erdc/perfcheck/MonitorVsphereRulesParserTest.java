/*
 * Tests MonitorVsphereRulesParser end to end: each case fills Parameters with both comparisons and
 * both thresholds for one metric prefix, parses for a named entity, and checks that exactly one
 * rule lands in the expected group. assertRuleCreatedCorrectly then confirms the parsed thresholds
 * and evaluates the rule against a single sample chosen to breach the crit threshold, expecting a
 * CRIT state. The empty-parameters case shows that with no keys, no group gets a rule.
 */
package com.meldaro.uptime.erdc.perfcheck;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.ErdcTransientState;
import com.meldaro.uptime.erdc.perfcheck.rules.PerformanceRule;
import com.meldaro.uptime.vmware.performance.HostSystemPowerStateTally;
import com.meldaro.uptime.vmware.performance.VirtualMachinePowerStateTally;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceAggregate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import junit.framework.TestCase;

public class MonitorVsphereRulesParserTest extends TestCase {
    /**
     * Crit is 90 and warn 50; the derived sample values 91 and 89 sit just above and just below
     * crit so a greater-than or less-than rule trips at crit level, and the string forms are what
     * go into the parameters.
     */
    private static Long CRIT_THRESHOLD = 90L;
    private static Long WARN_THRESHOLD = 50L;
    private static String CRIT_THRESHOLD_STRING = Long.toString(CRIT_THRESHOLD);
    private static String WARN_THRESHOLD_STRING = Long.toString(WARN_THRESHOLD);
    private static Long CRIT_SAMPLE_GREATER_THAN_VALUE = CRIT_THRESHOLD + 1;
    private static Long CRIT_SAMPLE_LESS_THAN_VALUE = CRIT_THRESHOLD - 1;

    public void testEmptyParameters() {
        MonitorVsphereRulesParser parser = new MonitorVsphereRulesParser(new Parameters(), "someEntity");
        MonitorHostSystemCheckRules rules = parser.getRules();
        // No comparison keys exist, so createRule returns null for every check type.
        assertTrue("rules should be empty if parameters is empty.", rules.isEmpty());
    }

    public void testParseCpuConsumed() {
        Parameters parameters = new Parameters();
        parameters.put("cpuCritComparison", "is greater than");
        parameters.put("cpuWarnComparison", "is greater than");
        parameters.put("cpuCritThreshold", CRIT_THRESHOLD_STRING);
        parameters.put("cpuWarnThreshold", WARN_THRESHOLD_STRING);

        MonitorVsphereRulesParser parser = new MonitorVsphereRulesParser(parameters, "someEntity");
        MonitorHostSystemCheckRules rules = parser.getRules();
        assertFalse("At least one rule should have been created.", rules.isEmpty());
        Collection<PerformanceRule<VmwarePerformanceAggregate>> aggregateRules = rules.getAggregateRules();
        assertFalse("At least one aggregate rule should have been created.", aggregateRules.isEmpty());
        assertEquals(1, aggregateRules.size());
        PerformanceRule<VmwarePerformanceAggregate> aggregateRule = aggregateRules.iterator().next();

        VmwarePerformanceAggregate sample = new VmwarePerformanceAggregate();
        // Usage 91 against a total of 100, with is greater than 90, is expected to rate CRIT.
        sample.setCpuUsage(CRIT_SAMPLE_GREATER_THAN_VALUE);
        sample.setCpuTotal(100L);
        assertRuleCreatedCorrectly(aggregateRule, sample);
    }

    public void testParseMemoryConsumed() {
        Parameters parameters = new Parameters();
        parameters.put("memoryCritComparison", "is less than");
        parameters.put("memoryWarnComparison", "is less than");
        parameters.put("memoryCritThreshold", CRIT_THRESHOLD_STRING);
        parameters.put("memoryWarnThreshold", WARN_THRESHOLD_STRING);

        MonitorVsphereRulesParser parser = new MonitorVsphereRulesParser(parameters, "someEntity");
        MonitorHostSystemCheckRules rules = parser.getRules();
        assertFalse("At least one rule should have been created.", rules.isEmpty());
        Collection<PerformanceRule<VmwarePerformanceAggregate>> aggregateRules = rules.getAggregateRules();
        assertFalse("At least one aggregate rule should have been created.", aggregateRules.isEmpty());
        assertEquals(1, aggregateRules.size());
        PerformanceRule<VmwarePerformanceAggregate> aggregateRule = aggregateRules.iterator().next();

        VmwarePerformanceAggregate sample = new VmwarePerformanceAggregate();
        // Usage 89 of 100, under is less than 90, is expected to rate CRIT.
        sample.setMemoryUsage(CRIT_SAMPLE_LESS_THAN_VALUE);
        sample.setMemoryTotal(100L);
        assertRuleCreatedCorrectly(aggregateRule, sample);
    }

    public void testParseVmPowerState() {
        Parameters parameters = new Parameters();
        parameters.put("powerOnVmsCritComparison", "is less than");
        parameters.put("powerOnVmsWarnComparison", "is less than");
        parameters.put("powerOnVmsCritThreshold", CRIT_THRESHOLD_STRING);
        parameters.put("powerOnVmsWarnThreshold", WARN_THRESHOLD_STRING);

        MonitorVsphereRulesParser parser = new MonitorVsphereRulesParser(parameters, "someEntity");
        MonitorHostSystemCheckRules rules = parser.getRules();
        assertFalse("At least one rule should have been created.", rules.isEmpty());
        // The powerOnVms prefix lands in the VM power-state group, not the aggregate one.
        Collection<PerformanceRule<VirtualMachinePowerStateTally>> powerStateRules = rules.getVmPowerStateRules();
        assertFalse("At least one aggregate rule should have been created.", powerStateRules.isEmpty());
        assertEquals(1, powerStateRules.size());
        PerformanceRule<VirtualMachinePowerStateTally> powerStateRule = powerStateRules.iterator().next();

        VirtualMachinePowerStateTally sample = new VirtualMachinePowerStateTally();
        // 89 powered-on VMs against is less than 90.
        sample.setPoweredOnCount(CRIT_SAMPLE_LESS_THAN_VALUE.intValue());
        assertRuleCreatedCorrectly(powerStateRule, sample);
    }

    public void testParseHostPowerState() {
        Parameters parameters = new Parameters();
        parameters.put("powerOnHostsCritComparison", "equals exactly");
        parameters.put("powerOnHostsWarnComparison", "equals exactly");
        parameters.put("powerOnHostsCritThreshold", CRIT_THRESHOLD_STRING);
        parameters.put("powerOnHostsWarnThreshold", WARN_THRESHOLD_STRING);

        MonitorVsphereRulesParser parser = new MonitorVsphereRulesParser(parameters, "someEntity");
        MonitorHostSystemCheckRules rules = parser.getRules();
        assertFalse("At least one rule should have been created.", rules.isEmpty());
        Collection<PerformanceRule<HostSystemPowerStateTally>> powerStateRules = rules.getHostPowerStateRules();
        assertFalse("At least one aggregate rule should have been created.", powerStateRules.isEmpty());
        assertEquals(1, powerStateRules.size());
        PerformanceRule<HostSystemPowerStateTally> powerStateRule = powerStateRules.iterator().next();

        HostSystemPowerStateTally sample = new HostSystemPowerStateTally();
        // Exactly 90 powered-on hosts matches equals exactly with crit 90, so this case checks
        // equality rather than a strict bound.
        sample.setPoweredOnCount(CRIT_THRESHOLD.intValue());
        assertRuleCreatedCorrectly(powerStateRule, sample);
    }

    private <T> void assertRuleCreatedCorrectly(PerformanceRule<T> rule, T sample) {
        // Both sides are compared as longs; the parsed Integer is widened, so 90 equals 90L.
        assertEquals(rule.getCritThreshold().intValue(), CRIT_THRESHOLD.longValue());
        assertEquals(rule.getWarnThreshold().intValue(), WARN_THRESHOLD.longValue());
        List<T> samples = new ArrayList<T>();
        samples.add(sample);
        // A fresh status goes in, and the test expects evaluate to leave CRIT on it.
        PerformanceCheckStatus status = new PerformanceCheckStatus();
        rule.evaluate(samples, status);
        assertEquals(ErdcTransientState.CRIT, status.getState());
    }
}
