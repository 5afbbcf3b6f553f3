/*
 * Pins the exact key spellings ParameterNameUtils produces for the cpu prefix, which parsers use
 * to look up user parameters, plus the reverse mapping of cpuMetric to cpu.
 */
package com.meldaro.uptime.erdc.perfcheck;

import junit.framework.TestCase;

public class ParameterNameUtilsTest extends TestCase {
    public void testGetCritThresholdName() {
        assertEquals("cpuCritThreshold", ParameterNameUtils.getCritThresholdName("cpu"));
    }

    public void testGetWarnThresholdName() {
        assertEquals("cpuWarnThreshold", ParameterNameUtils.getWarnThresholdName("cpu"));
    }

    public void testGetCritComparisonName() {
        assertEquals("cpuCritComparison", ParameterNameUtils.getCritComparisonName("cpu"));
    }

    public void testGetWarnComparisonName() {
        assertEquals("cpuWarnComparison", ParameterNameUtils.getWarnComparisonName("cpu"));
    }

    public void testGetMetricTypeNamePrefix() {
        // Stripping the suffix from cpuMetric must give back the same prefix the other cases start
        // from.
        assertEquals("cpu", ParameterNameUtils.getMetricTypeNamePrefix("cpuMetric"));
    }

}
