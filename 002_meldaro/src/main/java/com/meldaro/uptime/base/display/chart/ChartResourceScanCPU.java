/*
 * Supplies the CPU variant of ResourceScanChart: its display name, the ResourceScanCpuUsageQuery
 * that loads its data, and a title drawn as bold text at the top.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.BaseChart;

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
    protected void addTitle(BaseChart chart, String graphTitle) {
    	// Placed at x 116, an offset specific to this title.
    	chart.addText(116, 0, graphTitle, "Arial Bold", 9);
    }
}
