/*
 * Checks that the chart heading prefix is "VMware" for an ESX subtype and "LPAR" for an LPAR VIO
 * server subtype, using a concrete test subclass of the abstract chart.
 */
package com.meldaro.uptime.base.display.chart.workload;

import com.meldaro.uptime.base.entity.subtypes.EsxSubType;
import com.meldaro.uptime.base.entity.subtypes.LparVioServerSubType;

import junit.framework.TestCase;

public class ChartTopWorkloadValueTest extends TestCase{
    private ChartTopWorkloadValue topTenWorkloadChart;

    protected void setUp() throws Exception {
	// A fresh chart per test keeps the subtype set in one test from leaking into another.
	topTenWorkloadChart = new FakeTopTenWorkloadChart();
    }

    public void testServerTypeInHeadingForEsx(){
	topTenWorkloadChart.setCurrentSubType(new EsxSubType());
	String serverType = topTenWorkloadChart.getServerTypeForHeading();
	assertEquals("VMware",serverType);
    }

    public void testServerTypeInHeadingForLpar(){
	topTenWorkloadChart.setCurrentSubType(new LparVioServerSubType());
	String serverType = topTenWorkloadChart.getServerTypeForHeading();
	assertEquals("LPAR",serverType);
    }
}
