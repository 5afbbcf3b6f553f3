/*
 * Supplies the disk-usage variant of ResourceScanChart: its display name, the
 * ResourceScanDiskUsageQuery that loads its data, and a title drawn as bold text at the top.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.BaseChart;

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
    protected void addTitle(BaseChart chart, String graphTitle) {
    	// Placed at x 114, an offset specific to this title.
    	chart.addText(114, 0, graphTitle, "Arial Bold", 9);
    }
}
