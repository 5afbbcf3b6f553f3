/*
 * Plugs memory usage into the ResourceScanChart base: it names the chart "Memory Usage", returns a
 * new ResourceScanMemoryUsageQuery for the data, and writes the title at x 105 on the top edge.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.graph.ResourceScanMemoryUsageQuery;
import com.meldaro.uptime.base.display.graph.ResourceScanQuery;

public class ChartResourceScanMemoryUsage extends ResourceScanChart {

	@Override
	protected String getCharFriendlytName() {
		return "Memory Usage";
	}

	@Override
	protected ResourceScanQuery getResourceScanQuery() {
		return new ResourceScanMemoryUsageQuery();
	}

	@Override
	protected void addTitle(XYChart chart, String graphTitle) {
		chart.addText(105, 0, graphTitle, "Arial Bold", 9);
	}

}
