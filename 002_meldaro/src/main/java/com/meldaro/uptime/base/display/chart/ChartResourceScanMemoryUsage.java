/*
 * Supplies the memory-usage variant of ResourceScanChart: its display name, the
 * ResourceScanMemoryUsageQuery that loads its data, and a title drawn as bold text at the top.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.BaseChart;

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
    protected void addTitle(BaseChart chart, String graphTitle) {
    	// Placed at x 105, an offset specific to this title.
    	chart.addText(105, 0, graphTitle, "Arial Bold", 9);
    }
}
