/*
 * Checks the network rule's conversion with a rate that yields a whole number, and that a null
 * rate yields null instead of throwing on unboxing.
 */
package com.meldaro.uptime.erdc.perfcheck.esx3;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;

import junit.framework.TestCase;

public class Esx3NetworkRulesTest extends TestCase {

    private Esx3NetworkRules networkRule;

    protected void setUp() throws Exception {
        networkRule = new Esx3NetworkRules();
    }

    public void testConvertKiloBytesPerSecToMbitsPerSec() {
        // 128 * 8 = 1024, and 1024 / 1024 = 1.0, so exact equality holds.
        long kbpsValue = 128;
        Esx3Workload workload = new Esx3Workload();
        workload.setNetworkIORate(kbpsValue);
        Double networkRateValue = networkRule.getMetricValueFromWorkload(workload);
        assertEquals(new Double(1.0), networkRateValue);
    }

    public void testConvertNullKbpsToMbps() {
        Esx3Workload workload = new Esx3Workload();
        workload.setNetworkIORate(null);
        assertNull(networkRule.getMetricValueFromWorkload(workload));
    }

}
