/*
 * Pins the kilobyte-to-megabyte step in EsxMemoryRules: 1024 KB must give exactly 1.0 MB, and a
 * null reading must come back null rather than fail or turn into zero.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.esx;

import com.meldaro.uptime.erdc.esx.EsxWorkload;

import junit.framework.TestCase;

public class EsxMemoryRulesTest extends TestCase {

    private EsxMemoryRules rule;

    @Override
    protected void setUp() throws Exception {
        rule = new EsxMemoryRules();
    }

    public void testConvertKBtoMB(){
        EsxWorkload workload = new EsxWorkload();
        workload.setUsedMemory(1024l);
        assertEquals(new Double(1.0), rule.getMetricValueFromWorkload(workload));
    }

    public void testConveryNullKBtoMB(){
        EsxWorkload workload = new EsxWorkload();
        workload.setUsedMemory(null);
        assertEquals(null, rule.getMetricValueFromWorkload(workload));
    }

}
