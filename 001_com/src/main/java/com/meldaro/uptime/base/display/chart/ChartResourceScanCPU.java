/*
 * Plugs CPU usage into the ResourceScanChart base: it names the chart "CPU Usage", returns a new
 * ResourceScanCpuUsageQuery for the data, and writes the title at x 116 on the top edge.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.graph.ResourceScanCpuUsageQuery;
import com.meldaro.uptime.base.display.graph.ResourceScanQuery;

public class ChartResourceScanCPU extends ResourceScanChart {

	@Override
	protected String getCharFriendlytName() {
		return "CPU Usage";
	}
	
	@Override
	protected ResourceScanQuery getResourceScanQuery() {
		return new ResourceScanCpuUsageQuery();
	}

	@Override
	protected void addTitle(XYChart chart, String graphTitle) {
		chart.addText(116, 0, graphTitle, "Arial Bold", 9);
	}
}
