/*
 * Checks the memory rule's scaling by 1024, and that a missing reading passes through as null.
 */
package com.meldaro.uptime.erdc.perfcheck.esx3;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

import junit.framework.TestCase;

public class Esx3MemoryRulesTest extends TestCase {
    private Esx3MemoryRules rule;

    protected void setUp() throws Exception {
        rule = new Esx3MemoryRules();
    }

    public void testConvertKBtoMB() {
        Esx3Workload workload = new Esx3Workload();
        workload.setUsedMemory(1024L);
        // 1024 divided by 1024 gives exactly 1.0, so the Double comparison is exact.
        assertEquals(new Double(1.0), rule.getMetricValueFromWorkload(workload));
    }

    public void testConveryNullKBtoMB() {
        Esx3Workload workload = new Esx3Workload();
        workload.setUsedMemory(null);
        assertEquals(null, rule.getMetricValueFromWorkload(workload));
    }
}
