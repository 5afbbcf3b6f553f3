/*
 * Checks that MonitorEsxPerformanceCheckParameters reads each rule's warn and crit thresholds from
 * the matching Parameters keys, and leaves them null when no key is set. Each test puts string
 * values into a fresh Parameters, builds the object, then calls the create method for one rule and
 * compares the thresholds as Integers.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.esx;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.perfcheck.rules.AverageRule;

import junit.framework.TestCase;

public class MonitorEsxPerformanceCheckParametersTest extends TestCase {

    private Parameters userParameters;
    private Integer expectedTimeInterval;

    @Override
    protected void setUp() throws Exception {
        expectedTimeInterval = 20;
        userParameters = new Parameters();
    }

    public void testBaseParameters() {
        userParameters.put("hostname", "myhostname");
        userParameters.put("time_interval", expectedTimeInterval.toString());
    }

    public void testSetParametersHandleBlankValues() {
        // userParameters is empty here but not null, so the constructor still builds all six
        // rules, each with both thresholds null.
        MonitorEsxPerformanceCheckParameters parser = createParser();
        assertNullThresholds(parser.getCpuRules());
        assertNullThresholds(parser.getNetworkRules());
        assertNullThresholds(parser.getDiskRules());
        assertNullThresholds(parser.getMemoryRules());
        assertNullThresholds(parser.getPercentReadyRules());
        assertNullThresholds(parser.getPercentUsedRules());
    }

    public void testCreateCpuRule(){
        Integer cpuWarn = new Integer(1);
        Integer cpuCrit = 2;
        // Values go in as strings, so the test also shows the string 1 comes back from the rule as
        // the Integer 1.
        userParameters.put("cpuwarn", cpuWarn.toString());
        userParameters.put("cpucrit", cpuCrit.toString());
        MonitorEsxPerformanceCheckParameters parser = createParser();
        // The constructor has already read these keys; calling createEsxCpuRules again builds a
        // new rule from the same values and replaces the stored one.
        EsxCpuRules cpuRule = parser.createEsxCpuRules();
        assertExpectedThresholds(cpuRule, cpuWarn, cpuCrit);
    }

    public void testCreateNetworkRule(){
        Integer networkWarn = 3;
        Integer networkCrit = new Integer(4);
        userParameters.put("networkwarn", networkWarn.toString());
        userParameters.put("networkcrit", networkCrit.toString());
        MonitorEsxPerformanceCheckParameters parser = createParser();
        EsxNetworkRules networkRule = parser.createEsxNetworkRules();
        assertExpectedThresholds(networkRule, networkWarn, networkCrit);
    }

    public void testCreateDiskRule(){
        Integer diskWarn = new Integer(5);
        Integer diskCrit = 6;
        userParameters.put("diskwarn", diskWarn.toString());
        userParameters.put("diskcrit", diskCrit.toString());
        MonitorEsxPerformanceCheckParameters parser = createParser();
        EsxDiskRules diskRule = parser.createEsxDiskRules();
        assertExpectedThresholds(diskRule, diskWarn, diskCrit);
    }

    public void testCreateMemoryRule(){
        Integer diskWarn = 7;
        Integer diskCrit = new Integer(8);
        userParameters.put("memorywarn", diskWarn.toString());
        userParameters.put("memorycrit", diskCrit.toString());
        MonitorEsxPerformanceCheckParameters parser = createParser();
        EsxMemoryRules memoryRule = parser.createEsxMemoryRules();
        assertExpectedThresholds(memoryRule, diskWarn, diskCrit);
    }

    public void testCreatePercentReadyRule(){
        Integer percentReadyWarn = 9;
        Integer percentReadyCrit = 10;
        userParameters.put("percentreadywarn", percentReadyWarn.toString());
        userParameters.put("percentreadycrit", percentReadyCrit.toString());
        MonitorEsxPerformanceCheckParameters parser = createParser();
        // The result is held as the base type EsxPerformanceCheckRule; the thresholds live in
        // AverageRule, so any subtype can be checked the same way.
        EsxPerformanceCheckRule percentReadyRule = parser.createPercentReadyRules();
        assertExpectedThresholds(percentReadyRule, percentReadyWarn, percentReadyCrit);
    }

    public void testCreatePercentUsedRule(){
        Integer percentUsedWarn = 11;
        Integer percentUsedCrit = new Integer(12);
        userParameters.put("percentusedwarn", percentUsedWarn.toString());
        userParameters.put("percentusedcrit", percentUsedCrit.toString());
        MonitorEsxPerformanceCheckParameters parser = createParser();
        PercentUsedRules percentUsedRule = parser.createPercentUsedRules();
        assertExpectedThresholds(percentUsedRule, percentUsedWarn, percentUsedCrit);
    }

    /**
     * Takes the raw AverageRule type so one helper covers all six rule classes; assertEquals on
     * Integer objects compares by value, and null matches null.
     */
    private void assertExpectedThresholds(AverageRule rule, Integer warnThreshold, Integer critThreshold) {
        assertEquals(warnThreshold, rule.getWarnThreshold());
        assertEquals(critThreshold, rule.getCritThreshold());
    }

    /**
     * Both thresholds must be null, as when neither key exists in the Parameters.
     */
    private void assertNullThresholds(AverageRule rule) {
        assertExpectedThresholds(rule, null, null);
    }

    /**
     * Each call builds a new object from the shared userParameters, so keys must be put before
     * this call for the constructor to see them.
     */
    private MonitorEsxPerformanceCheckParameters createParser() {
        return new MonitorEsxPerformanceCheckParameters(userParameters);
    }

}
