/*
 * Checks the unit change in EsxNetworkRules on a single workload, calling the per-workload method
 * directly rather than getStat.
 */
package com.meldaro.uptime.erdc.perfcheck.rules.esx;

import com.meldaro.uptime.erdc.esx.EsxWorkload;

import junit.framework.TestCase;

public class EsxNetworkRulesTest extends TestCase {


    private EsxNetworkRules networkRule;


    @Override
    protected void setUp() throws Exception {
        networkRule = new EsxNetworkRules();
    }

    public void testConvertKiloBytesPerSecToMbitsPerSec() {
        long kbpsValue = 128;
        EsxWorkload workload = new EsxWorkload();
        workload.setNetworkIORate(kbpsValue);
        Double networkRateValue = networkRule.getMetricValueFromWorkload(workload);
        // 128 KB/s times 8 over 1024 is exactly 1.0, so plain Double equality holds without a
        // tolerance.
        assertEquals(new Double(1l), networkRateValue);
    }

    public void testConvertNullKbpsToMbps() {
        EsxWorkload workload = new EsxWorkload();
        workload.setNetworkIORate(null);
        // A null rate must come back null, not as 0 Mbit/s.
        assertNull(networkRule.getMetricValueFromWorkload(workload));
    }

}
