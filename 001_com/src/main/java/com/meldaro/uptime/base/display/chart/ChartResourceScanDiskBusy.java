/*
 * Plugs disk activity into the ResourceScanChart base: it names the chart "Disk Busy", returns a
 * new ResourceScanDiskBusyQuery for the data, and writes the title at x 120 on the top edge.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.XYChart;

import com.meldaro.uptime.base.display.graph.ResourceScanDiskBusyQuery;
import com.meldaro.uptime.base.display.graph.ResourceScanQuery;

public class ChartResourceScanDiskBusy extends ResourceScanChart {

	@Override
	protected String getCharFriendlytName() {
		return "Disk Busy";
	}

	@Override
	protected ResourceScanQuery getResourceScanQuery() {
		return new ResourceScanDiskBusyQuery();
	}

	@Override
	protected void addTitle(XYChart chart, String graphTitle) {
		chart.addText(120, 0, graphTitle, "Arial Bold", 9);
	}

}
