/*
 * Supplies the disk-busy variant of ResourceScanChart: its display name, the
 * ResourceScanDiskBusyQuery that loads its data, and a title drawn as bold text at the top.
 */
package com.meldaro.uptime.base.display.chart;

import ChartDirector.BaseChart;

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
    protected void addTitle(BaseChart chart, String graphTitle) {
    	// Placed at x 120, an offset specific to this title.
    	chart.addText(120, 0, graphTitle, "Arial Bold", 9);
    }
}
