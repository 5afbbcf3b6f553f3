/*
 * Plugs disk usage into the ResourceScanChart base: it names the chart "Disk Usage", returns a new
 * ResourceScanDiskUsageQuery for the data, and writes the title at x 114 on the top edge.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.graph.ResourceScanDiskUsageQuery;
import com.meldaro.uptime.base.display.graph.ResourceScanQuery;

public class ChartResourceScanDiskUsage extends ResourceScanChart {

	@Override
	protected String getCharFriendlytName() {
		return "Disk Usage";
	}
	
	@Override
	protected ResourceScanQuery getResourceScanQuery() {
		return new ResourceScanDiskUsageQuery();
	}

	@Override
	protected void addTitle(XYChart chart, String graphTitle) {
		chart.addText(114, 0, graphTitle, "Arial Bold", 9);
	}

}
