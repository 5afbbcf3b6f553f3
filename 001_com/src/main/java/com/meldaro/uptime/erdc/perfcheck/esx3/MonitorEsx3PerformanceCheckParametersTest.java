/*
 * Tests parameter parsing: the hostname handled by the superclass, the time interval, and null
 * thresholds with a zero interval when no keys are given. It also checks that each create method
 * reads its own warn and crit keys. Each create test works on an instance built with null
 * parameters, so it exercises the create method on its own. It also uses distinct numbers, so
 * values cannot pass by chance.
 */
package com.meldaro.uptime.erdc.perfcheck.esx3;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.perfcheck.PerformanceCheckRule;

import junit.framework.TestCase;

public class MonitorEsx3PerformanceCheckParametersTest extends TestCase {

    private MonitorEsx3PerformanceCheckParameters esx3Parameters;
    private Integer expectedTimeInterval;
    private Parameters userParameters;

    protected void setUp() throws Exception {
        expectedTimeInterval = new Integer(20);
        // Null parameters leave every rule null; the create tests rely only on the returned rule,
        // not on the fields.
        esx3Parameters = new MonitorEsx3PerformanceCheckParameters(null);
        userParameters = new Parameters();
    }

    /**
     * Also checks that a time_interval of "20" is parsed to the Integer 20, while the hostname
     * goes through the superclass.
     */
    public void testBaseParameters() {
        String expectedHostname = "myhostname";
        userParameters.put("hostname", expectedHostname);
        userParameters.put("time_interval", expectedTimeInterval.toString());
        esx3Parameters = new MonitorEsx3PerformanceCheckParameters(userParameters);
        assertEquals(expectedHostname, esx3Parameters.getHostname());
        assertEquals(expectedTimeInterval, esx3Parameters.getTimeIntervalInMins());
    }

    /**
     * An empty Parameters with no keys gives six rules whose warning and critical thresholds are
     * both null.
     */
    public void testSetParametersHandleBlankValues() {
        esx3Parameters = new MonitorEsx3PerformanceCheckParameters(userParameters);
        assertNullThresholds(esx3Parameters.getCpuRules());
        assertNullThresholds(esx3Parameters.getNetworkRules());
        assertNullThresholds(esx3Parameters.getDiskRules());
        assertNullThresholds(esx3Parameters.getMemoryRules());
        assertNullThresholds(esx3Parameters.getPercentReadyRules());
        assertNullThresholds(esx3Parameters.getPercentUsedRules());

        // Without a time_interval key the interval falls back to 0.
        assertEquals(new Integer(0), esx3Parameters.getTimeIntervalInMins());
    }

    public void testCreateCpuRule() {
        Integer cpuWarn = new Integer(1);
        Integer cpuCrit = new Integer(2);
        userParameters.put("cpuwarn", cpuWarn.toString());
        userParameters.put("cpucrit", cpuCrit.toString());
        // The returned rule must carry warning 1 and critical 2, parsed from the cpuwarn and
        // cpucrit strings.
        Esx3CpuRules cpuRule = esx3Parameters.createEsx3CpuRules(userParameters);
        assertExpectedThresholds(cpuRule, cpuWarn, cpuCrit);
    }

    public void testCreateNetworkRule() {
        Integer networkWarn = new Integer(3);
        Integer networkCrit = new Integer(4);
        userParameters.put("networkwarn", networkWarn.toString());
        userParameters.put("networkcrit", networkCrit.toString());
        Esx3NetworkRules networkRule = esx3Parameters.createEsx3NetworkRules(userParameters);
        assertExpectedThresholds(networkRule, networkWarn, networkCrit);
    }

    public void testCreateDiskRule() {
        Integer diskWarn = new Integer(5);
        Integer diskCrit = new Integer(6);
        userParameters.put("diskwarn", diskWarn.toString());
        userParameters.put("diskcrit", diskCrit.toString());
        Esx3DiskRules diskRule = esx3Parameters.createEsx3DiskRules(userParameters);
        assertExpectedThresholds(diskRule, diskWarn, diskCrit);
    }

    /**
     * Same pattern with the memorywarn and memorycrit keys and the values 7 and 8.
     */
    public void testCreateMemoryRule() {
        Integer diskWarn = new Integer(7);
        Integer diskCrit = new Integer(8);
        userParameters.put("memorywarn", diskWarn.toString());
        userParameters.put("memorycrit", diskCrit.toString());
        Esx3MemoryRules memoryRule = esx3Parameters.createEsx3MemoryRules(userParameters);
        assertExpectedThresholds(memoryRule, diskWarn, diskCrit);
    }

    public void testCreatePercentReadyRule() {
        Integer percentReadyWarn = new Integer(9);
        Integer percentReadyCrit = new Integer(10);
        userParameters.put("percentreadywarn", percentReadyWarn.toString());
        userParameters.put("percentreadycrit", percentReadyCrit.toString());
        // Typed as the base class, which works because assertExpectedThresholds takes any
        // PerformanceCheckRule.
        Esx3PerformanceCheckRule percentReadyRule = esx3Parameters.createPercentReadyRules(userParameters);
        assertExpectedThresholds(percentReadyRule, percentReadyWarn, percentReadyCrit);
    }

    public void testCreatePercentUsedRule() {
        Integer percentUsedWarn = new Integer(11);
        Integer percentUsedCrit = new Integer(12);
        userParameters.put("percentusedwarn", percentUsedWarn.toString());
        userParameters.put("percentusedcrit", percentUsedCrit.toString());
        PercentUsedRules percentUsedRule = esx3Parameters.createPercentUsedRules(userParameters);
        assertExpectedThresholds(percentUsedRule, percentUsedWarn, percentUsedCrit);
    }

    /**
     * Compares Integer objects with equals, so a null expectation passes only when the rule's
     * threshold is null.
     */
    private void assertExpectedThresholds(PerformanceCheckRule rule, Integer warnThreshold, Integer critThreshold) {
        assertEquals(warnThreshold, rule.getWarning());
        assertEquals(critThreshold, rule.getCritical());
    }

    /**
     * Used by the blank-values test: both thresholds must be null when the keys are absent.
     */
    private void assertNullThresholds(PerformanceCheckRule rule) {
        assertExpectedThresholds(rule, null, null);
    }
}
