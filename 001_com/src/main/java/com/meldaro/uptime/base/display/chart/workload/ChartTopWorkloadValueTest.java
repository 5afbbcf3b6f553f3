/*
 * Checks that the heading's server type follows the current subtype: an ESX3 subtype gives
 * "VMware" and an LPAR VIO server subtype gives "LPAR". setUp builds a new FakeTopTenWorkloadChart
 * before each test, so a subtype set in one test does not carry into the next.
 */
package com.meldaro.uptime.base.display.chart.workload;

import com.meldaro.uptime.base.entity.subtypes.Esx3SubType;
import com.meldaro.uptime.base.entity.subtypes.LparVioServerSubType;

import junit.framework.TestCase;

public class ChartTopWorkloadValueTest extends TestCase{
    private ChartTopWorkloadValue topTenWorkloadChart;

    @Override
    protected void setUp() throws Exception {
        topTenWorkloadChart = new FakeTopTenWorkloadChart();
    }

    public void testServerTypeInHeadingForEsx3() {
        topTenWorkloadChart.setCurrentSubType(new Esx3SubType());
        String serverType = topTenWorkloadChart.getServerTypeForHeading();
        assertEquals("VMware",serverType);
    }

    public void testServerTypeInHeadingForLpar() {
        topTenWorkloadChart.setCurrentSubType(new LparVioServerSubType());
        String serverType = topTenWorkloadChart.getServerTypeForHeading();
        assertEquals("LPAR", serverType);
    }
}
